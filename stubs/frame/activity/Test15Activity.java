// Stand-in for the script engine (a host program, not served by any registry): an activity free to show a page.
package frame.activity;

import frame.DoBaseActivity;

public class Test15Activity extends DoBaseActivity {
}

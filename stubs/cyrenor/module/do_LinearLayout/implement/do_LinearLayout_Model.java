// Stand-in for the script engine (a host program, not served by any registry): the stock UI module do_LinearLayout, an empty shell.
package cyrenor.module.do_LinearLayout.implement;

import core.object.DoUIModule;

public class do_LinearLayout_Model extends DoUIModule {
}

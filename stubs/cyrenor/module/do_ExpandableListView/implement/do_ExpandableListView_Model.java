// Stand-in for the script engine (a host program, not served by any registry): the stock UI module do_ExpandableListView, an empty shell.
package cyrenor.module.do_ExpandableListView.implement;

import core.object.DoUIModule;

public class do_ExpandableListView_Model extends DoUIModule {
}

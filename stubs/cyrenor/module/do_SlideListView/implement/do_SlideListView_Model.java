// Stand-in for the script engine (a host program, not served by any registry): the stock UI module do_SlideListView, an empty shell.
package cyrenor.module.do_SlideListView.implement;

import core.object.DoUIModule;

public class do_SlideListView_Model extends DoUIModule {
}

// Stand-in for the script engine (a host program, not served by any registry): the stock UI module do_SegmentView, an empty shell.
package cyrenor.module.do_SegmentView.implement;

import core.object.DoUIModule;

public class do_SegmentView_Model extends DoUIModule {
}

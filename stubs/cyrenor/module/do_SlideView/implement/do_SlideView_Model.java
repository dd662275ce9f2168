// Stand-in for the script engine (a host program, not served by any registry): the stock UI module do_SlideView, an empty shell.
package cyrenor.module.do_SlideView.implement;

import core.object.DoUIModule;

public class do_SlideView_Model extends DoUIModule {
}

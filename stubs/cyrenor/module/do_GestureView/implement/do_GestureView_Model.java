// Stand-in for the script engine (a host program, not served by any registry): the stock UI module do_GestureView, an empty shell.
package cyrenor.module.do_GestureView.implement;

import core.object.DoUIModule;

public class do_GestureView_Model extends DoUIModule {
}

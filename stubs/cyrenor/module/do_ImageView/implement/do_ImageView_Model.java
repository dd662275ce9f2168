// Stand-in for the script engine (a host program, not served by any registry): the stock UI module do_ImageView, an empty shell.
package cyrenor.module.do_ImageView.implement;

import core.object.DoUIModule;

public class do_ImageView_Model extends DoUIModule {
}

// Stand-in for the script engine (a host program, not served by any registry): the stock UI module do_GridView, an empty shell.
package cyrenor.module.do_GridView.implement;

import core.object.DoUIModule;

public class do_GridView_Model extends DoUIModule {
}

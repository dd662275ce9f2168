// Stand-in for the script engine (a host program, not served by any registry): the stock UI module do_ListView, an empty shell.
package cyrenor.module.do_ListView.implement;

import core.object.DoUIModule;

public class do_ListView_Model extends DoUIModule {
}

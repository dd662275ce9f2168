// Stand-in for the script engine (a host program, not served by any registry): the stock UI module do_Xe, an empty shell.
package cyrenor.module.do_Xe.implement;

import core.object.DoUIModule;

public class do_Xe_Model extends DoUIModule {
}

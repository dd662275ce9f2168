// Stand-in for the script engine (a host program, not served by any registry): the stock UI module do_ProgressBar2, an empty shell.
package cyrenor.module.do_ProgressBar2.implement;

import core.object.DoUIModule;

public class do_ProgressBar2_Model extends DoUIModule {
}

// Stand-in for the script engine (a host program, not served by any registry): the stock UI module do_RichLabel1, an empty shell.
package cyrenor.module.do_RichLabel1.implement;

import core.object.DoUIModule;

public class do_RichLabel1_Model extends DoUIModule {
}

// Stand-in for the script engine (a host program, not served by any registry): the stock UI module do_RichLabel, an empty shell.
package cyrenor.module.do_RichLabel.implement;

import core.object.DoUIModule;

public class do_RichLabel_Model extends DoUIModule {
}

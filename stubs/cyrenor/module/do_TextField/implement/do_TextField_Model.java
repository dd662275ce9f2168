// Stand-in for the script engine (a host program, not served by any registry): the stock UI module do_TextField, an empty shell.
package cyrenor.module.do_TextField.implement;

import core.object.DoUIModule;

public class do_TextField_Model extends DoUIModule {
}

// Stand-in for the script engine (a host program, not served by any registry): the stock UI module do_Button, an empty shell.
package cyrenor.module.do_Button.implement;

import core.object.DoUIModule;

public class do_Button_Model extends DoUIModule {
}

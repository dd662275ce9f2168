// Stand-in for the script engine (a host program, not served by any registry): the stock UI module do_ViewShower, an empty shell.
package cyrenor.module.do_ViewShower.implement;

import core.object.DoUIModule;

public class do_ViewShower_Model extends DoUIModule {
}

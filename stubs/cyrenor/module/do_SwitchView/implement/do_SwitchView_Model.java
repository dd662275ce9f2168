// Stand-in for the script engine (a host program, not served by any registry): the stock UI module do_SwitchView, an empty shell.
package cyrenor.module.do_SwitchView.implement;

import core.object.DoUIModule;

public class do_SwitchView_Model extends DoUIModule {
}

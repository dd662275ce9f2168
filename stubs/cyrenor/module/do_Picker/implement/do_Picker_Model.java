// Stand-in for the script engine (a host program, not served by any registry): the stock UI module do_Picker, an empty shell.
package cyrenor.module.do_Picker.implement;

import core.object.DoUIModule;

public class do_Picker_Model extends DoUIModule {
}

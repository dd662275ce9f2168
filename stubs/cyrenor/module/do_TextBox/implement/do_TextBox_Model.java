// Stand-in for the script engine (a host program, not served by any registry): the stock UI module do_TextBox, an empty shell.
package cyrenor.module.do_TextBox.implement;

import core.object.DoUIModule;

public class do_TextBox_Model extends DoUIModule {
}

// Stand-in for the script engine (a host program, not served by any registry): the stock UI module do_Label, an empty shell.
package cyrenor.module.do_Label.implement;

import core.object.DoUIModule;

public class do_Label_Model extends DoUIModule {
}

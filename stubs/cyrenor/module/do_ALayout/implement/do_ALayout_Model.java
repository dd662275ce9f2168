// Stand-in for the script engine (a host program, not served by any registry): the stock UI module do_ALayout, an empty shell.
package cyrenor.module.do_ALayout.implement;

import core.object.DoUIModule;

public class do_ALayout_Model extends DoUIModule {
}

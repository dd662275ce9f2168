// Stand-in for the script engine (a host program, not served by any registry): the stock UI module do_ScrollView, an empty shell.
package cyrenor.module.do_ScrollView.implement;

import core.object.DoUIModule;

public class do_ScrollView_Model extends DoUIModule {
}

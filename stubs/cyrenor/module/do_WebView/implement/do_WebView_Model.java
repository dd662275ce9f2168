// Stand-in for the script engine (a host program, not served by any registry): the stock UI module do_WebView, an empty shell.
package cyrenor.module.do_WebView.implement;

import core.object.DoUIModule;

public class do_WebView_Model extends DoUIModule {
}

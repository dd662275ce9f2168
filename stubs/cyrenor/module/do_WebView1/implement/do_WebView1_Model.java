// Stand-in for the script engine (a host program, not served by any registry): the stock UI module do_WebView1, an empty shell.
package cyrenor.module.do_WebView1.implement;

import core.object.DoUIModule;

public class do_WebView1_Model extends DoUIModule {
}

// Stand-in for the script engine (a host program, not served by any registry): the view of the stock UI module do_WebView1, an empty shell.
package cyrenor.module.do_WebView1.implement;

import android.content.Context;

import frame.DoStockView;

public class do_WebView1_View extends DoStockView {
	public do_WebView1_View(Context context) { super(context); }
}

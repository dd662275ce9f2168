// Stand-in for the script engine (a host program, not served by any registry): the view of the stock UI module do_WebView, an empty shell.
package cyrenor.module.do_WebView.implement;

import android.content.Context;

import frame.DoStockView;

public class do_WebView_View extends DoStockView {
	public do_WebView_View(Context context) { super(context); }
}

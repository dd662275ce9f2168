// Stand-in for the script engine (a host program, not served by any registry): the view of the stock UI module do_GestureView, an empty shell.
package cyrenor.module.do_GestureView.implement;

import android.content.Context;

import frame.DoStockView;

public class do_GestureView_View extends DoStockView {
	public do_GestureView_View(Context context) { super(context); }
}

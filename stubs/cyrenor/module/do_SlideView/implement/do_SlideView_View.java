// Stand-in for the script engine (a host program, not served by any registry): the view of the stock UI module do_SlideView, an empty shell.
package cyrenor.module.do_SlideView.implement;

import android.content.Context;

import frame.DoStockView;

public class do_SlideView_View extends DoStockView {
	public do_SlideView_View(Context context) { super(context); }
}

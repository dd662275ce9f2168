// Stand-in for the script engine (a host program, not served by any registry): the view of the stock UI module do_SlideListView, an empty shell.
package cyrenor.module.do_SlideListView.implement;

import android.content.Context;

import frame.DoStockView;

public class do_SlideListView_View extends DoStockView {
	public do_SlideListView_View(Context context) { super(context); }
}

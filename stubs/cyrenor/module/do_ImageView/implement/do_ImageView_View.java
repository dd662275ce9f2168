// Stand-in for the script engine (a host program, not served by any registry): the view of the stock UI module do_ImageView, an empty shell.
package cyrenor.module.do_ImageView.implement;

import android.content.Context;

import frame.DoStockView;

public class do_ImageView_View extends DoStockView {
	public do_ImageView_View(Context context) { super(context); }
}

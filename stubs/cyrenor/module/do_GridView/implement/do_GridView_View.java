// Stand-in for the script engine (a host program, not served by any registry): the view of the stock UI module do_GridView, an empty shell.
package cyrenor.module.do_GridView.implement;

import android.content.Context;

import frame.DoStockView;

public class do_GridView_View extends DoStockView {
	public do_GridView_View(Context context) { super(context); }
}

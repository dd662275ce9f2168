// Stand-in for the script engine (a host program, not served by any registry): the view of the stock UI module do_ListView, an empty shell.
package cyrenor.module.do_ListView.implement;

import android.content.Context;

import frame.DoStockView;

public class do_ListView_View extends DoStockView {
	public do_ListView_View(Context context) { super(context); }
}

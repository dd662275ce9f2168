// Stand-in for the script engine (a host program, not served by any registry): the view of the stock UI module do_ScrollView, an empty shell.
package cyrenor.module.do_ScrollView.implement;

import android.content.Context;

import frame.DoStockView;

public class do_ScrollView_View extends DoStockView {
	public do_ScrollView_View(Context context) { super(context); }
}

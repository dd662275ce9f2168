// Stand-in for the script engine (a host program, not served by any registry): the view of the stock UI module do_LinearLayout, an empty shell.
package cyrenor.module.do_LinearLayout.implement;

import android.content.Context;

import frame.DoStockView;

public class do_LinearLayout_View extends DoStockView {
	public do_LinearLayout_View(Context context) { super(context); }
}

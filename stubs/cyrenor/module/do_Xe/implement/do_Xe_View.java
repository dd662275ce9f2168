// Stand-in for the script engine (a host program, not served by any registry): the view of the stock UI module do_Xe, an empty shell.
package cyrenor.module.do_Xe.implement;

import android.content.Context;

import frame.DoStockView;

public class do_Xe_View extends DoStockView {
	public do_Xe_View(Context context) { super(context); }
}

// Stand-in for the script engine (a host program, not served by any registry): the view of the stock UI module do_ProgressBar2, an empty shell.
package cyrenor.module.do_ProgressBar2.implement;

import android.content.Context;

import frame.DoStockView;

public class do_ProgressBar2_View extends DoStockView {
	public do_ProgressBar2_View(Context context) { super(context); }
}

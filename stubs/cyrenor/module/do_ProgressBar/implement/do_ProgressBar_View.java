// Stand-in for the script engine (a host program, not served by any registry): the view of the stock UI module do_ProgressBar, an empty shell.
package cyrenor.module.do_ProgressBar.implement;

import android.content.Context;

import frame.DoStockView;

public class do_ProgressBar_View extends DoStockView {
	public do_ProgressBar_View(Context context) { super(context); }
}

// Stand-in for the script engine (a host program, not served by any registry): the view of the stock UI module do_ViewShower, an empty shell.
package cyrenor.module.do_ViewShower.implement;

import android.content.Context;

import frame.DoStockView;

public class do_ViewShower_View extends DoStockView {
	public do_ViewShower_View(Context context) { super(context); }
}

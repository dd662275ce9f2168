// Stand-in for the script engine (a host program, not served by any registry): the view of the stock UI module do_SwitchView, an empty shell.
package cyrenor.module.do_SwitchView.implement;

import android.content.Context;

import frame.DoStockView;

public class do_SwitchView_View extends DoStockView {
	public do_SwitchView_View(Context context) { super(context); }
}

// Stand-in for the script engine (a host program, not served by any registry): the view of the stock UI module do_Button, an empty shell.
package cyrenor.module.do_Button.implement;

import android.content.Context;

import frame.DoStockView;

public class do_Button_View extends DoStockView {
	public do_Button_View(Context context) { super(context); }
}

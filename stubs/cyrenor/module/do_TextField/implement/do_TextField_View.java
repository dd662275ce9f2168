// Stand-in for the script engine (a host program, not served by any registry): the view of the stock UI module do_TextField, an empty shell.
package cyrenor.module.do_TextField.implement;

import android.content.Context;

import frame.DoStockView;

public class do_TextField_View extends DoStockView {
	public do_TextField_View(Context context) { super(context); }
}

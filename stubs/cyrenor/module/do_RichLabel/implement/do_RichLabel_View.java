// Stand-in for the script engine (a host program, not served by any registry): the view of the stock UI module do_RichLabel, an empty shell.
package cyrenor.module.do_RichLabel.implement;

import android.content.Context;

import frame.DoStockView;

public class do_RichLabel_View extends DoStockView {
	public do_RichLabel_View(Context context) { super(context); }
}

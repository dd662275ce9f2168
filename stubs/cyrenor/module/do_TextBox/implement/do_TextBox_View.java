// Stand-in for the script engine (a host program, not served by any registry): the view of the stock UI module do_TextBox, an empty shell.
package cyrenor.module.do_TextBox.implement;

import android.content.Context;

import frame.DoStockView;

public class do_TextBox_View extends DoStockView {
	public do_TextBox_View(Context context) { super(context); }
}

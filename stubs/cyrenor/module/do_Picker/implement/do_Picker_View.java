// Stand-in for the script engine (a host program, not served by any registry): the view of the stock UI module do_Picker, an empty shell.
package cyrenor.module.do_Picker.implement;

import android.content.Context;

import frame.DoStockView;

public class do_Picker_View extends DoStockView {
	public do_Picker_View(Context context) { super(context); }
}

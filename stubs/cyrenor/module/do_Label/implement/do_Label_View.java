// Stand-in for the script engine (a host program, not served by any registry): the view of the stock UI module do_Label, an empty shell.
package cyrenor.module.do_Label.implement;

import android.content.Context;

import frame.DoStockView;

public class do_Label_View extends DoStockView {
	public do_Label_View(Context context) { super(context); }
}

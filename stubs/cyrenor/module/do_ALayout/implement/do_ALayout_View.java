// Stand-in for the script engine (a host program, not served by any registry): the view of the stock UI module do_ALayout, an empty shell.
package cyrenor.module.do_ALayout.implement;

import android.content.Context;

import frame.DoStockView;

public class do_ALayout_View extends DoStockView {
	public do_ALayout_View(Context context) { super(context); }
}

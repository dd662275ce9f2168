// Stand-in for the script engine (a host program, not served by any registry): the view of the stock UI module do_ExpandableListView, an empty shell.
package cyrenor.module.do_ExpandableListView.implement;

import android.content.Context;

import frame.DoStockView;

public class do_ExpandableListView_View extends DoStockView {
	public do_ExpandableListView_View(Context context) { super(context); }
}

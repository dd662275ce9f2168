// Stand-in for the script engine (a host program, not served by any registry): the view of the stock UI module do_SegmentView, an empty shell.
package cyrenor.module.do_SegmentView.implement;

import android.content.Context;

import frame.DoStockView;

public class do_SegmentView_View extends DoStockView {
	public do_SegmentView_View(Context context) { super(context); }
}

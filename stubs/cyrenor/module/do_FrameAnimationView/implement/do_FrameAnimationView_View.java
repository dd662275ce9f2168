// Stand-in for the script engine (a host program, not served by any registry): the view of the stock UI module do_FrameAnimationView, an empty shell.
package cyrenor.module.do_FrameAnimationView.implement;

import android.content.Context;

import frame.DoStockView;

public class do_FrameAnimationView_View extends DoStockView {
	public do_FrameAnimationView_View(Context context) { super(context); }
}

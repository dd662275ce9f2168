/*
 * Vertical counterpart of the horizontal view. Each touch event reports scrollY to the listener,
 * and a lift starts polling that reports each new scrollY and calls onStop once two successive
 * reads match.
 */
package cyrenor.module.M0017_ScrollView.scrollview.fixHead;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class FixedHeadScrollView extends ScrollView {

	public FixedHeadScrollViewListener listener;

	/**
	 * Message 1 re-posts itself every 5 ms while scrollY differs from the last reported value; the
	 * listener must be set first.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {

				int scrollY = FixedHeadScrollView.this.getScrollY();

				if (scrollY != scrollDistanceY) {
					scrollDistanceY = scrollY;
					listener.sendDistanceY(scrollDistanceY);
					handler.sendEmptyMessageDelayed(1, 5);
				} else {
					listener.onStop();
				}
			}

		}

	};

	private int scrollDistanceY;// 滚动纵向的距离

	public FixedHeadScrollView(Context context) {
		this(context, null);
	}

	public FixedHeadScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FixedHeadScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			handler.sendEmptyMessageDelayed(1, 30);
		}

		// This stored value is the baseline for the first poll after a lift; with no movement
		// after the lift, onStop fires about 30 ms later.
		scrollDistanceY = getScrollY();
		listener.sendDistanceY(scrollDistanceY);
		return super.onTouchEvent(ev);
	}

	public void setFixedHeadScrollViewListener(FixedHeadScrollViewListener fixedScrollViewListener) {
		listener = fixedScrollViewListener;
	}

}

/*
 * Horizontal scroll view that reports scrollX to a listener on every touch event. After the finger
 * lifts, it keeps polling until the position stops changing and then signals the stop. Touch
 * handling and the handler share scrollDistanceX as the last reported position.
 */
package cyrenor.module.M0017_ScrollView.scrollview.fixHead;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class FixedHeadHorizontalScrollView extends HorizontalScrollView {

	/**
	 * Must be set before the first touch, because onTouchEvent and the handler call it with no
	 * null check.
	 */
	public FixedHeadScrollViewListener listener;

	/**
	 * Polls after the finger lifts. It re-posts message 1 every 5 ms while scrollX keeps changing,
	 * and calls onStop once two reads match.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {

				int scrollX = FixedHeadHorizontalScrollView.this.getScrollX();

				if (scrollX != scrollDistanceX) {
					scrollDistanceX = scrollX;
					listener.sendDistanceY(scrollDistanceX);
					handler.sendEmptyMessageDelayed(1, 5);
				} else {
					listener.onStop();
				}
			}

		}

	};

	private int scrollDistanceX;// 滚动横向的距离

	public FixedHeadHorizontalScrollView(Context context) {
		this(context, null);
	}

	public FixedHeadHorizontalScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FixedHeadHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			// The first check waits 30 ms. For example, if a fling has moved scrollX from 100 to
			// 140 by then, 140 is reported and polling continues every 5 ms.
			handler.sendEmptyMessageDelayed(1, 30);
		}

		scrollDistanceX = getScrollX();
		listener.sendDistanceY(scrollDistanceX);
		return super.onTouchEvent(ev);
	}

	public void setFixedHeadScrollViewListener(FixedHeadScrollViewListener fixedScrollViewListener) {
		listener = fixedScrollViewListener;
	}

}

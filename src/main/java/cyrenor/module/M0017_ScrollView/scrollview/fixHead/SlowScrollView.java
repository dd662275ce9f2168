/*
 * Scroll view that slows flings by dividing their velocity, runs timed scrolls through a Scroller,
 * and stops drags at upBorder. The smooth-scroll methods start the Scroller and computeScroll
 * steps it each frame. Touch handling tracks raw Y between move events.
 */
package cyrenor.module.M0017_ScrollView.scrollview.fixHead;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;
import android.widget.Scroller;

import androidx.core.view.ViewConfigurationCompat;

/**
 * 描述: 自定义滑动速度很慢的ScrollView
 */

public class SlowScrollView extends ScrollView {

    private Scroller mScroller;

    private float mYDown;

    private float mYLastMove;

    private float mYMove;

    private int mTouchSlop;

    /**
     * Smallest scrollY a drag may reach; every constructor path sets it to 2000.
     */
    private int upBorder;

    public SlowScrollView(Context context, AttributeSet set, int defStyle) {
        // defStyle is not passed on, so this builds exactly like the two-argument form.
        this(context, set);
    }

    public SlowScrollView(Context context) {
        this(context, null);
    }

    public SlowScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        setUpBorder(2000);
        mTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(context));
    }

    public void smoothScrollToSlow(int fx, int fy, int dt) {
        // Converts the target into offsets from the current position; for example, scrollY 300
        // with fy 1000 gives dy 700, run over dt ms.
        int dx = fx - getScrollX();
        int dy = fy - getScrollY();
        smoothScrollBySlow(dx, dy, dt);
    }

    public void smoothScrollBySlow(int dx, int dy, int dt) {
        mScroller.startScroll(getScrollX(), getScrollY(), dx, dy, dt);
        // Invalidating triggers computeScroll, which moves the view along the Scroller frame by
        // frame.
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            // Requests another frame so this repeats until the Scroller finishes.
            postInvalidate();
        }
        super.computeScroll();
    }

    @Override
    public void fling(int velocityY) {
        // Integer division: 8000 px/s becomes 20, and any speed under 400 becomes 0.
        super.fling(velocityY / 400);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every touch passes here on its down event, also when the content takes it, so the first
        // move is measured from where the finger went down.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mYLastMove = ev.getRawY();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                // 手指抬起时
                Log.d("SlowScrollView", "执行Up");
                break;
            case MotionEvent.ACTION_MOVE:
                Log.d("SlowScrollView", "执行Move");
                mYMove = ev.getRawY();
                int deltaY = (int) (mYLastMove - mYMove);
                // With upBorder 2000 and scrollY 2010, a 30 px downward drag gives deltaY -30 and
                // a sum of 1980. The view snaps to 2000, and the event is consumed without
                // reaching super or updating mYLastMove.
                if(getScrollY() + deltaY < upBorder){
                    scrollTo(0,upBorder);
                    return true;
                }else{
                    scrollBy(deltaY, 0);
                }
                mYLastMove = mYMove;
                break;
        }
        return super.onTouchEvent(ev);
    }

    public void setUpBorder(int upBorder) {
        this.upBorder = upBorder;
    }
}

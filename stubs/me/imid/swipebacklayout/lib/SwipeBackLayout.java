// Stand-in for the SwipeBackLayout library (not served by any registry): a FrameLayout that takes the activity's
// content, lets a drag that starts at the left edge slide it right and finishes the activity when the drag is let go
// past a third of the width (or scrollToFinishActivity is called).
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {
    private Activity mActivity;
    private View mContent;
    private boolean mEnable = true, mDragging;
    private float mDownX, mDownY;
    private final int mEdge, mSlop;

    public SwipeBackLayout(Activity activity) {
        super(activity);
        mEdge = (int) (20 * activity.getResources().getDisplayMetrics().density);
        mSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    public void attachToActivity(Activity activity) {
        mActivity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        mContent = decor.getChildAt(0);
        decor.removeView(mContent);
        addView(mContent);
        decor.addView(this);
    }

    public void setEnableGesture(boolean enable) {
        mEnable = enable;
    }

    /**
     * This sets the content off-screen and finishes at once, while the library slides the content
     * away with an animation and finishes the activity when the slide ends.
     */
    public void scrollToFinishActivity() {
        if (mContent != null) mContent.setTranslationX(getWidth());
        mActivity.finish();
    }

    /** Follows a gesture until it becomes a rightward drag from the left edge. */
    private boolean track(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            mDragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mDownX < mEdge) {
            float dx = ev.getX() - mDownX;
            mDragging = dx > mSlop && dx > Math.abs(ev.getY() - mDownY);
        }
        return mDragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mEnable && mContent != null && track(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mEnable || mContent == null) return false;
        if (!mDragging && !track(ev)) return mDownX < mEdge;
        float dx = Math.max(0, ev.getX() - mDownX);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                mContent.setTranslationX(dx);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                // Only the release point counts here, while the library's default threshold is 0.3
                // of the width and a fast fling also finishes.
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && dx > getWidth() / 3f) scrollToFinishActivity();
                else mContent.setTranslationX(0);
                break;
        }
        return true;
    }
}

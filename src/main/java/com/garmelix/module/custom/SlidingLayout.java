/*
 * Swipe-to-close wrapper that moves the activity's content view inside itself in the window decor,
 * then tracks rightward drags that start near the left edge. onInterceptTouchEvent decides when a
 * drag begins. onTouchEvent then moves the content with the finger, and on release either slides
 * it off and finishes the activity or springs it back.
 */
package com.garmelix.module.custom;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 右滑关闭页面：bindActivity 把页面内容包进这个布局，从左边缘向右拖动内容跟随手指，
 * 松手时超过宽度三分之一就关闭页面，否则弹回。setIntercept(false) 时不拦截触摸。
 */
public class SlidingLayout extends FrameLayout {
    private final int touchSlop;
    private final int edge;
    private Activity activity;
    private View content;
    private boolean intercept = true, dragging;
    private float downX, downY;

    public SlidingLayout(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The edge zone is 40 dp; for example, at density 3 a drag must start within 120 px of the
        // left.
        edge = (int) (40 * getResources().getDisplayMetrics().density);
    }

    public void bindActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        content = decor.getChildAt(0);
        // The content is moved, not copied: it is detached from the decor, placed inside this
        // layout, and this layout takes its place.
        decor.removeView(content);
        addView(content);
        decor.addView(this);
    }

    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!intercept) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // A drag starts only if the press began in the edge zone and the finger then moved
                // right by more than the touch slop and by more than it moved vertically.
                if (downX < edge && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) dragging = true;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!intercept) return super.onTouchEvent(ev);
        if (!dragging) {
            // 子 view 没有接住触摸时，从左边缘按下的事件也由这里跟踪
            onInterceptTouchEvent(ev);
            // Claims the gesture only when the press is in the edge zone, so later moves keep
            // arriving here.
            return downX < edge;
        }
        // Leftward movement is clamped to 0, so the page never shifts left of its start.
        float dx = Math.max(0, ev.getX() - downX);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                content.setTranslationX(dx);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Example: on a 1080 px wide layout, releasing past 360 px closes the page.
                if (dx > getWidth() / 3f) {
                    content.animate().translationX(getWidth()).setDuration(200).withEndAction(() -> {
                        activity.finish();
                        activity.overridePendingTransition(0, 0);
                    });
                } else {
                    content.animate().translationX(0).setDuration(200);
                }
                break;
        }
        return true;
    }
}

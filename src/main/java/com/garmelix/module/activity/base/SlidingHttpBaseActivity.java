/*
 * Adds swipe-back closing on top of HttpBaseActivity's request queue by delegating to a
 * SwipeBackActivityHelper. The helper is created after the base onCreate and completed in
 * onPostCreate, and findViewById falls back to the helper's views. setIntercept is a no-op here.
 */
package com.garmelix.module.activity.base;

import android.os.Bundle;
import android.view.View;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.Utils;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityBase;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityHelper;

/**
 * 网络请求，可滑动关闭activity基类
 */
public abstract class SlidingHttpBaseActivity extends HttpBaseActivity implements SwipeBackActivityBase {
    private SwipeBackActivityHelper mHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate, so mHelper is still null during the base classes'
        // creation; findViewById checks for that.
        mHelper = new SwipeBackActivityHelper(this);
        mHelper.onActivityCreate();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Must follow super.onPostCreate so the helper works on the fully created activity.
        mHelper.onPostCreate();
    }

    @Override
    public View findViewById(int id) {
        View v = super.findViewById(id);
        // Falls back to the helper only when the activity's own view tree has no match.
        if (v == null && mHelper != null)
            return mHelper.findViewById(id);
        return v;
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return mHelper.getSwipeBackLayout();
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

    @Override
    public void scrollToFinishActivity() {
        // The window is made translucent before the slide so the activity below shows through
        // while this one scrolls away.
        Utils.convertActivityToTranslucent(this);
        getSwipeBackLayout().scrollToFinishActivity();
    }

    /**
     * Intercept requests are ignored in this base, unlike in SlidingBaseActivity.
     */
    protected void setIntercept(boolean intercept) {

    }
}

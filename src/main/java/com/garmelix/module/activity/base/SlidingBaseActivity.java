/*
 * Base activity that, once the base class is created, binds a SlidingLayout to itself when
 * enableSliding returns true, which is the default. setIntercept forwards to that layout and does
 * nothing when sliding is disabled.
 */
package com.garmelix.module.activity.base;

import android.os.Bundle;

import com.garmelix.module.custom.SlidingLayout;

/**
 * 可滑动关闭activity基类
 */
public abstract class SlidingBaseActivity extends BaseActivity {
    private SlidingLayout rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (enableSliding()) {
            rootView = new SlidingLayout(this);
            rootView.bindActivity(this);
        }
    }

    /**
     * rootView stays null when enableSliding returns false, so calls are ignored then.
     */
    protected void setIntercept(boolean intercept) {
        if (rootView != null) {
            rootView.setIntercept(intercept);
        }
    }

    /**
     * 是否启用滑动关闭
     */
    protected boolean enableSliding() {
        // Subclasses override this to turn off slide-to-close.
        return true;
    }
}

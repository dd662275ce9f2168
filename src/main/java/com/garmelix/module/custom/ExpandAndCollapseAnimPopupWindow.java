/*
 * Popup that drops a white WebView panel below an anchor and scales it vertically from its top
 * edge on open and close. showPopupWindow resets the scale to zero before showing. The overridden
 * dismiss delays the real close until the collapse animation ends, so outside taps and direct
 * dismiss calls both animate.
 */
package com.garmelix.module.custom;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * 在题目下方展开显示作业内容（html）的弹窗：展开、收起都从顶部做纵向缩放动画，点击外部收起。
 */
public class ExpandAndCollapseAnimPopupWindow extends PopupWindow {
    private final WebView webView;
    private final FrameLayout content;

    public ExpandAndCollapseAnimPopupWindow(Activity activity) {
        super(activity);
        content = new FrameLayout(activity);
        content.setBackgroundColor(Color.WHITE);
        // The pivot sits at the top, so scaleY grows and shrinks from the top edge.
        content.setPivotY(0);
        webView = new WebView(activity);
        content.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background together with outside touch lets a tap outside close the popup.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void setWebViewData(String html) {
        webView.loadDataWithBaseURL(null, html == null ? "" : html, "text/html", "UTF-8", null);
    }

    public void showPopupWindow(View anchor, int x, int y) {
        content.animate().cancel();
        content.setScaleY(0f);
        showAsDropDown(anchor, x, y);
        content.animate().scaleY(1f).setDuration(250).withEndAction(null);
    }

    @Override
    public void dismiss() {
        if (!isShowing()) return;
        // super::dismiss runs only when the 250 ms collapse finishes.
        content.animate().scaleY(0f).setDuration(250).withEndAction(super::dismiss);
    }
}

// Stand-in for the Tencent X5 WebChromeClient (not served by any registry); see WebView. Defaults do nothing;
// the custom-view (full-screen video) callbacks are not handed on here.
package com.tencent.smtt.sdk;

import android.view.View;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;

public class WebChromeClient {
    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
    }

    public void onHideCustomView() {
    }

    public void onReceivedTitle(WebView view, String title) {
    }
}

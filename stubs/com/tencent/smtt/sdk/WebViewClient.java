// Stand-in for the Tencent X5 WebViewClient (not served by any registry); see WebView. Defaults do nothing.
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

public class WebViewClient {
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }
}

// Stand-in for the Tencent X5 WebView (not served by any registry): Android's WebView does the browsing.
// The X5 clients are adapted: each is wrapped in an Android WebViewClient / WebChromeClient that hands
// the page and title callbacks on to it (with this view as the WebView). Android's file
// chooser request goes to onFileChooser, which a subclass may take (the default declines).
package com.tencent.smtt.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.ValueCallback;

/**
 * Extends Android's WebView here, while X5's WebView is a FrameLayout around its own core, so
 * casting it to android.webkit.WebView works only with this stub.
 */
public class WebView extends android.webkit.WebView {
    public WebView(Context context) {
        super(context);
    }

    public void setWebViewClient(final WebViewClient client) {
        super.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
                client.onPageStarted(WebView.this, url, favicon);
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                client.onPageFinished(WebView.this, url);
            }
        });
    }

    public void setWebChromeClient(final WebChromeClient client) {
        super.setWebChromeClient(new android.webkit.WebChromeClient() {
            @Override
            public void onReceivedTitle(android.webkit.WebView view, String title) {
                client.onReceivedTitle(WebView.this, title);
            }

            @Override
            public boolean onShowFileChooser(android.webkit.WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                return onFileChooser(callback, params);
            }
        });
    }

    protected boolean onFileChooser(ValueCallback<Uri[]> callback, android.webkit.WebChromeClient.FileChooserParams params) {
        return false;
    }
}

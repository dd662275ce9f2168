// Stand-in for the Tencent X5 chrome-client interface (not served by any registry): the custom-view callback.
package com.tencent.smtt.export.external.interfaces;

public interface IX5WebChromeClient {
    interface CustomViewCallback {
        void onCustomViewHidden();
    }
}

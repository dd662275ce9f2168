// Stand-in for the Youzan shop SDK's browser (not served by any registry): the X5 web view (so Android's WebView)
// that keeps the subscribed event handlers.
// How a page's event reaches a handler: the browser adds the JavaScript interface Bridge under the name
// "YZAndroidBridge"; the page calls YZAndroidBridge.postMessage(name, json) and, on the main thread, every handler
// whose subscribe() equals name gets the JSON (see the event classes for each name and its JSON). An
// <input type=file> goes through Android's file chooser to the subscribed AbsChooserEvent (request code
// FILE_CHOOSER_REQUEST); receiveFile hands the chosen file back to the page. sharePage sends the current page's
// title and url to the share handlers; sync puts the sign-in token into the page's cookies.
package com.youzan.androidsdkx5;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;

import com.tencent.smtt.sdk.WebView;
import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.event.AbsChooserEvent;
import com.youzan.androidsdk.event.Event;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class YouzanBrowser extends WebView {
    public static final String BRIDGE = "YZAndroidBridge";
    public static final int FILE_CHOOSER_REQUEST = 0x5A01;
    private final List<Event> events = new ArrayList<>();
    private ValueCallback<Uri[]> pendingFile;

    public class Bridge {
        @JavascriptInterface
        public void postMessage(final String name, final String json) {
            new Handler(Looper.getMainLooper()).post(() -> dispatch(name, json == null || json.isEmpty() ? "{}" : json));
        }
    }

    public YouzanBrowser(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Bridge(), BRIDGE);
    }

    // This stand-in draws no loading indicator of its own.
    public void needLoading(boolean need) {
    }

    public void subscribe(Event event) {
        events.add(event);
    }

    void dispatch(String name, String json) {
        for (Event e : new ArrayList<>(events))
            if (name.equals(e.subscribe()))
                try {
                    e.handle(getContext(), json);
                } catch (JSONException ex) {
                    Log.w("YouzanBrowser", name + ": " + ex.getMessage());
                }
    }

    @Override
    protected boolean onFileChooser(ValueCallback<Uri[]> callback, android.webkit.WebChromeClient.FileChooserParams params) {
        for (Event e : events)
            if (e instanceof AbsChooserEvent) {
                pendingFile = callback;
                try {
                    ((AbsChooserEvent) e).call(getContext(), params.createIntent(), FILE_CHOOSER_REQUEST);
                } catch (ActivityNotFoundException ex) {
                    receiveFile(FILE_CHOOSER_REQUEST, null);
                }
                return true;
            }
        return false;
    }

    public void receiveFile(int requestCode, Intent data) {
        if (requestCode != FILE_CHOOSER_REQUEST || pendingFile == null) return;
        Uri uri = data == null ? null : data.getData();
        pendingFile.onReceiveValue(uri == null ? null : new Uri[]{uri});
        pendingFile = null;
    }

    public void sharePage() {
        try {
            dispatch("share", new JSONObject().put("title", getTitle()).put("link", getUrl()).toString());
        } catch (JSONException e) {
            Log.w("YouzanBrowser", e);
        }
    }

    public void sync(YouzanToken t) {
        String url = getUrl();
        if (url == null) return;
        CookieManager.getInstance().setCookie(url, "yz_open_id=" + t.getYzOpenId());
        CookieManager.getInstance().setCookie(url, "access_token=" + t.getAccessToken());
    }
}

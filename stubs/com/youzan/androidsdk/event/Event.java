// Stand-in for the Youzan shop SDK's page-event base (not served by any registry). A page event reaches a
// subscribed handler through YouzanBrowser's bridge as a name (subscribe()) and JSON text; handle turns that
// text into the handler's call arguments.
package com.youzan.androidsdk.event;

import android.content.Context;

import org.json.JSONException;

public abstract class Event {
    public abstract String subscribe();

    public abstract void handle(Context context, String data) throws JSONException;
}

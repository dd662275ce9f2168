// Stand-in for a Youzan shop SDK page event (not served by any registry); see Event.
package com.youzan.androidsdk.event;

import android.content.Context;
import org.json.JSONObject;
import org.json.JSONException;

public abstract class AbsAuthEvent extends Event {
    public String subscribe() { return "auth"; }

    public void handle(Context c, String data) throws JSONException { call(c, new JSONObject(data).optBoolean("isQueryLoginState")); }

    public abstract void call(Context context, boolean isQueryLoginState);
}

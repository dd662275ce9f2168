// Stand-in for a Youzan shop SDK page event (not served by any registry); see Event.
package com.youzan.androidsdk.event;

import android.content.Context;
import org.json.JSONObject;
import org.json.JSONException;

public abstract class AbsAuthorizationErrorEvent extends Event {
    public String subscribe() { return "authorizationError"; }

    public void handle(Context c, String data) throws JSONException { JSONObject o = new JSONObject(data); call(c, o.optInt("code"), o.optString("msg")); }

    public abstract void call(Context context, int code, String msg);
}

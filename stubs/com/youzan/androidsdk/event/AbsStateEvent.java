// Stand-in for a Youzan shop SDK page event (not served by any registry); see Event.
package com.youzan.androidsdk.event;

import android.content.Context;

public abstract class AbsStateEvent extends Event {
    public String subscribe() { return "state"; }

    public void handle(Context c, String data) { call(c); }

    public abstract void call(Context context);
}

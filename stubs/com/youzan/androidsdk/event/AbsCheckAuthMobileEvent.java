// Stand-in for a Youzan shop SDK page event (not served by any registry); see Event.
package com.youzan.androidsdk.event;

import android.content.Context;

public abstract class AbsCheckAuthMobileEvent extends Event {
    public String subscribe() { return "checkAuthMobile"; }

    public void handle(Context c, String data) { call(c, data); }

    // The page asks whether the user has a bound mobile number; nothing to check by default.
    public void call(Context context, String data) {
    }
}

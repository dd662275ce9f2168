// Stand-in for SmartShow's Toolkit (not served by any registry): holds the application context that
// SmartShow.init gives it.
package com.coder.zzq.toolkit;

import android.content.Context;

public final class Toolkit {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}

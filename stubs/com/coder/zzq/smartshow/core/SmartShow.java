// Stand-in for the SmartShow library's entry point (not served by any registry): init keeps the application
// context for the library's toasts and Toolkit.
package com.coder.zzq.smartshow.core;

import android.app.Application;

import com.coder.zzq.toolkit.Toolkit;

public final class SmartShow {
    public static void init(Application application) {
        Toolkit.init(application);
    }
}

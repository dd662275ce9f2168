/*
 * Application delegate for the M0017_Polyv module: it reports the type ID "M0017_Polyv", does
 * nothing in onCreate, and is reached through one lazily created instance.
 */
package cyrenor.module.M0017_Polyv.app;

import android.content.Context;

import core.interfaces.DoIAppDelegate;

public class M0017_Polyv_App implements DoIAppDelegate {
    private static M0017_Polyv_App instance;

    private M0017_Polyv_App() {
    }

    @Override
    public void onCreate(Context context) {

    }

    @Override
    public String getTypeID() {
        return "M0017_Polyv";
    }

    public static M0017_Polyv_App getInstance() {
        // The private constructor means this getter is the only way to obtain an instance, and it
        // builds one on first call.
        if (instance == null) {
            instance = new M0017_Polyv_App();
        }
        return instance;
    }
}

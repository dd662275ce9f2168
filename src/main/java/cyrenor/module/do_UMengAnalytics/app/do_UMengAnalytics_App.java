/*
 * App delegate for the do_UMengAnalytics module, with one lazily made instance identified by the
 * type ID it returns. Its onCreate does nothing with the context it is given.
 */
package cyrenor.module.do_UMengAnalytics.app;

import android.content.Context;

import core.interfaces.DoIAppDelegate;

public class do_UMengAnalytics_App implements DoIAppDelegate {
    private static do_UMengAnalytics_App instance;

    private do_UMengAnalytics_App() {
    }

    @Override
    public void onCreate(Context context) {

    }

    @Override
    public String getTypeID() {
        return "do_UMengAnalytics";
    }

    /**
     * Lazily creates the single instance; the constructor is private, so callers must obtain it
     * here.
     */
    public static do_UMengAnalytics_App getInstance() {
        if (instance == null) {
            instance = new do_UMengAnalytics_App();
        }
        return instance;
    }
}

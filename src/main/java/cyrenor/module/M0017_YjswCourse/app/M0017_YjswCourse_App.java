/*
 * Supplies a lazily created single delegate whose type ID string lets other code look up this
 * module's singleton model; its onCreate hook does nothing.
 */
package cyrenor.module.M0017_YjswCourse.app;

import android.content.Context;

import core.interfaces.DoIAppDelegate;

public class M0017_YjswCourse_App implements DoIAppDelegate {

    private static M0017_YjswCourse_App instance;

    private M0017_YjswCourse_App() {
    }

    public static M0017_YjswCourse_App getInstance() {
        if (instance == null)
            instance = new M0017_YjswCourse_App();
        return instance;
    }

    @Override
    public String getTypeID() {
        // The route receiver passes this string to the singleton module factory to find the model
        // that fires route events.
        return "M0017_YjswCourse";
    }

    @Override
    public void onCreate(Context context) {

    }

}

// Stand-in for the script engine (a host program, not served by any registry): knows the launcher activity, the application and the page on top.
package frame;

import android.app.Activity;
import android.app.Application;

import java.util.LinkedList;

public class DoPageViewFactory {
	private Activity rootActivity, currentActivity;
	private Application application;
	private LinkedList<Class<? extends Activity>> unUseActivitys = new LinkedList<>();

	public void setRootActivity(Activity activity) { rootActivity = activity; }
	public void setApplicationContext(Application app) { application = app; }
	public Application getApplicationContext() { return application; }
	/** The activity classes free to show new pages. */
	public void setUnUseActivitys(LinkedList<Class<? extends Activity>> activities) { unUseActivitys = activities; }

	/** The page activity on top, else the launcher activity. */
	public Activity getAppContext() { return currentActivity != null ? currentActivity : rootActivity; }

	void setCurrentActivity(Activity activity) { currentActivity = activity; }
	void removeActivity(Activity activity) { if (currentActivity == activity) currentActivity = null; }
}

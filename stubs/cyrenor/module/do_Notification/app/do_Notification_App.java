// Stand-in for the script engine (a host program, not served by any registry): the application delegate of the stock module do_Notification, an empty shell.
package cyrenor.module.do_Notification.app;

import android.content.Context;

import core.interfaces.DoIAppDelegate;

public class do_Notification_App implements DoIAppDelegate {
	private static final do_Notification_App instance = new do_Notification_App();

	public static do_Notification_App getInstance() { return instance; }
	public String getTypeID() { return "do_Notification"; }
	public void onCreate(Context context) { }
}

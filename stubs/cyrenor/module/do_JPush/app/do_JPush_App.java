// Stand-in for the script engine (a host program, not served by any registry): the application delegate of the stock module do_JPush, an empty shell.
package cyrenor.module.do_JPush.app;

import android.content.Context;

import core.interfaces.DoIAppDelegate;

public class do_JPush_App implements DoIAppDelegate {
	private static final do_JPush_App instance = new do_JPush_App();

	public static do_JPush_App getInstance() { return instance; }
	public String getTypeID() { return "do_JPush"; }
	public void onCreate(Context context) { }
}

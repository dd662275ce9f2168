// Stand-in for the script engine (a host program, not served by any registry): the application delegate of the stock module do_Camera, an empty shell.
package cyrenor.module.do_Camera.app;

import android.content.Context;

import core.interfaces.DoIAppDelegate;

public class do_Camera_App implements DoIAppDelegate {
	private static final do_Camera_App instance = new do_Camera_App();

	public static do_Camera_App getInstance() { return instance; }
	public String getTypeID() { return "do_Camera"; }
	public void onCreate(Context context) { }
}

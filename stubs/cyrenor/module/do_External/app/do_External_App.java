// Stand-in for the script engine (a host program, not served by any registry): the application delegate of the stock module do_External, an empty shell.
package cyrenor.module.do_External.app;

import android.content.Context;

import core.interfaces.DoIAppDelegate;

public class do_External_App implements DoIAppDelegate {
	private static final do_External_App instance = new do_External_App();

	public static do_External_App getInstance() { return instance; }
	public String getTypeID() { return "do_External"; }
	public void onCreate(Context context) { }
}

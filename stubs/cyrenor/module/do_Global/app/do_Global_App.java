// Stand-in for the script engine (a host program, not served by any registry): the application delegate of the stock module do_Global, an empty shell.
package cyrenor.module.do_Global.app;

import android.content.Context;

import core.interfaces.DoIAppDelegate;

public class do_Global_App implements DoIAppDelegate {
	private static final do_Global_App instance = new do_Global_App();

	public static do_Global_App getInstance() { return instance; }
	public String getTypeID() { return "do_Global"; }
	public void onCreate(Context context) { }
}

// Stand-in for the script engine (a host program, not served by any registry): the application delegate of the stock module do_DataCache, an empty shell.
package cyrenor.module.do_DataCache.app;

import android.content.Context;

import core.interfaces.DoIAppDelegate;

public class do_DataCache_App implements DoIAppDelegate {
	private static final do_DataCache_App instance = new do_DataCache_App();

	public static do_DataCache_App getInstance() { return instance; }
	public String getTypeID() { return "do_DataCache"; }
	public void onCreate(Context context) { }
}

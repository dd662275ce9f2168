// Stand-in for the script engine (a host program, not served by any registry): the application delegate of the stock module do_Storage, an empty shell.
package cyrenor.module.do_Storage.app;

import android.content.Context;

import core.interfaces.DoIAppDelegate;

public class do_Storage_App implements DoIAppDelegate {
	private static final do_Storage_App instance = new do_Storage_App();

	public static do_Storage_App getInstance() { return instance; }
	public String getTypeID() { return "do_Storage"; }
	public void onCreate(Context context) { }
}

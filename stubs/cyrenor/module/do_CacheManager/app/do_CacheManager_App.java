// Stand-in for the script engine (a host program, not served by any registry): the application delegate of the stock module do_CacheManager, an empty shell.
package cyrenor.module.do_CacheManager.app;

import android.content.Context;

import core.interfaces.DoIAppDelegate;

public class do_CacheManager_App implements DoIAppDelegate {
	private static final do_CacheManager_App instance = new do_CacheManager_App();

	public static do_CacheManager_App getInstance() { return instance; }
	public String getTypeID() { return "do_CacheManager"; }
	public void onCreate(Context context) { }
}

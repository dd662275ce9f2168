// Stand-in for the script engine (a host program, not served by any registry): the application delegate of the stock module do_Album, an empty shell.
package cyrenor.module.do_Album.app;

import android.content.Context;

import core.interfaces.DoIAppDelegate;

public class do_Album_App implements DoIAppDelegate {
	private static final do_Album_App instance = new do_Album_App();

	public static do_Album_App getInstance() { return instance; }
	public String getTypeID() { return "do_Album"; }
	public void onCreate(Context context) { }
}

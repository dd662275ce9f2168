// Stand-in for the script engine (a host program, not served by any registry): the application delegate of the stock module do_Network, an empty shell.
package cyrenor.module.do_Network.app;

import android.content.Context;

import core.interfaces.DoIAppDelegate;

public class do_Network_App implements DoIAppDelegate {
	private static final do_Network_App instance = new do_Network_App();

	public static do_Network_App getInstance() { return instance; }
	public String getTypeID() { return "do_Network"; }
	public void onCreate(Context context) { }
}

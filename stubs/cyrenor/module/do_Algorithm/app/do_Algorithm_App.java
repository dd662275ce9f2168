// Stand-in for the script engine (a host program, not served by any registry): the application delegate of the stock module do_Algorithm, an empty shell.
package cyrenor.module.do_Algorithm.app;

import android.content.Context;

import core.interfaces.DoIAppDelegate;

public class do_Algorithm_App implements DoIAppDelegate {
	private static final do_Algorithm_App instance = new do_Algorithm_App();

	public static do_Algorithm_App getInstance() { return instance; }
	public String getTypeID() { return "do_Algorithm"; }
	public void onCreate(Context context) { }
}

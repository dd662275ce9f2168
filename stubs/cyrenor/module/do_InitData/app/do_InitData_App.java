// Stand-in for the script engine (a host program, not served by any registry): the application delegate of the stock module do_InitData, an empty shell.
package cyrenor.module.do_InitData.app;

import android.content.Context;

import core.interfaces.DoIAppDelegate;

public class do_InitData_App implements DoIAppDelegate {
	private static final do_InitData_App instance = new do_InitData_App();

	public static do_InitData_App getInstance() { return instance; }
	public String getTypeID() { return "do_InitData"; }
	public void onCreate(Context context) { }
}

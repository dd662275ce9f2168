// Stand-in for the script engine (a host program, not served by any registry): the application delegate of the stock module do_Dialog, an empty shell.
package cyrenor.module.do_Dialog.app;

import android.content.Context;

import core.interfaces.DoIAppDelegate;

public class do_Dialog_App implements DoIAppDelegate {
	private static final do_Dialog_App instance = new do_Dialog_App();

	public static do_Dialog_App getInstance() { return instance; }
	public String getTypeID() { return "do_Dialog"; }
	public void onCreate(Context context) { }
}

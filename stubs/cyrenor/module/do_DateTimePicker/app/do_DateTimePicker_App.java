// Stand-in for the script engine (a host program, not served by any registry): the application delegate of the stock module do_DateTimePicker, an empty shell.
package cyrenor.module.do_DateTimePicker.app;

import android.content.Context;

import core.interfaces.DoIAppDelegate;

public class do_DateTimePicker_App implements DoIAppDelegate {
	private static final do_DateTimePicker_App instance = new do_DateTimePicker_App();

	public static do_DateTimePicker_App getInstance() { return instance; }
	public String getTypeID() { return "do_DateTimePicker"; }
	public void onCreate(Context context) { }
}

// Stand-in for the script engine (a host program, not served by any registry): the application delegate of the stock module do_Device, an empty shell.
package cyrenor.module.do_Device.app;

import android.content.Context;

import core.interfaces.DoIAppDelegate;

public class do_Device_App implements DoIAppDelegate {
	private static final do_Device_App instance = new do_Device_App();

	public static do_Device_App getInstance() { return instance; }
	public String getTypeID() { return "do_Device"; }
	public void onCreate(Context context) { }
}

// Stand-in for the script engine (a host program, not served by any registry): the application delegate of the stock module do_Audio, an empty shell.
package cyrenor.module.do_Audio.app;

import android.content.Context;

import core.interfaces.DoIAppDelegate;

public class do_Audio_App implements DoIAppDelegate {
	private static final do_Audio_App instance = new do_Audio_App();

	public static do_Audio_App getInstance() { return instance; }
	public String getTypeID() { return "do_Audio"; }
	public void onCreate(Context context) { }
}

// Stand-in for the script engine (a host program, not served by any registry): the application delegate of the stock module do_Qiniu, an empty shell.
package cyrenor.module.do_Qiniu.app;

import android.content.Context;

import core.interfaces.DoIAppDelegate;

public class do_Qiniu_App implements DoIAppDelegate {
	private static final do_Qiniu_App instance = new do_Qiniu_App();

	public static do_Qiniu_App getInstance() { return instance; }
	public String getTypeID() { return "do_Qiniu"; }
	public void onCreate(Context context) { }
}

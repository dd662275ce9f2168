// Stand-in for the script engine (a host program, not served by any registry): the application delegate of the stock module do_TencentWX, an empty shell.
package cyrenor.module.do_TencentWX.app;

import android.content.Context;

import core.interfaces.DoIAppDelegate;

public class do_TencentWX_App implements DoIAppDelegate {
	private static final do_TencentWX_App instance = new do_TencentWX_App();

	public static do_TencentWX_App getInstance() { return instance; }
	public String getTypeID() { return "do_TencentWX"; }
	public void onCreate(Context context) { }
}

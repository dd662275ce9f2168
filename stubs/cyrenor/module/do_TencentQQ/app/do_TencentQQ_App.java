// Stand-in for the script engine (a host program, not served by any registry): the application delegate of the stock module do_TencentQQ, an empty shell.
package cyrenor.module.do_TencentQQ.app;

import android.content.Context;

import core.interfaces.DoIAppDelegate;

public class do_TencentQQ_App implements DoIAppDelegate {
	private static final do_TencentQQ_App instance = new do_TencentQQ_App();

	public static do_TencentQQ_App getInstance() { return instance; }
	public String getTypeID() { return "do_TencentQQ"; }
	public void onCreate(Context context) { }
}

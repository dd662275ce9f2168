// Stand-in for the script engine (a host program, not served by any registry): the application delegate of the stock module do_Alipay1, an empty shell.
package cyrenor.module.do_Alipay1.app;

import android.content.Context;

import core.interfaces.DoIAppDelegate;

public class do_Alipay1_App implements DoIAppDelegate {
	private static final do_Alipay1_App instance = new do_Alipay1_App();

	public static do_Alipay1_App getInstance() { return instance; }
	public String getTypeID() { return "do_Alipay1"; }
	public void onCreate(Context context) { }
}

// Stand-in for the script engine (a host program, not served by any registry): a page: its activity, script engine, design size and root view, zoomed to the screen.
package cyrenor.module.do_Page.implement;

import android.content.Context;
import android.util.DisplayMetrics;

import core.interfaces.DoIPage;
import core.interfaces.DoIPageView;
import core.interfaces.DoIScriptEngine;
import core.object.DoUIModule;
import cyrenor.module.do_ALayout.implement.do_ALayout_Model;

public class do_Page_Model implements DoIPage {
	private final DoIPageView pageView;
	private final DoIScriptEngine scriptEngine;
	private final int designWidth, designHeight;
	private final DoUIModule rootView = new do_ALayout_Model();

	public do_Page_Model(DoIPageView pageView, DoIScriptEngine scriptEngine, int designWidth, int designHeight) {
		this.pageView = pageView;
		this.scriptEngine = scriptEngine;
		this.designWidth = designWidth;
		this.designHeight = designHeight;
		DisplayMetrics dm = ((Context) pageView).getResources().getDisplayMetrics();
		rootView.setZoom((double) dm.widthPixels / designWidth, (double) dm.heightPixels / designHeight);
	}

	public DoIPageView getPageView() { return pageView; }
	public DoUIModule getRootView() { return rootView; }
	public int getDesignScreenWidth() { return designWidth; }
	public int getDesignScreenHeight() { return designHeight; }
	public DoIScriptEngine getScriptEngine() { return scriptEngine; }
}

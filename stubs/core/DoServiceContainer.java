// Stand-in for the script engine (a host program, not served by any registry): its service registry.
package core;

import android.content.Context;

import core.interfaces.DoIApp;
import core.interfaces.DoIGlobal;
import core.interfaces.DoIPageFactory;
import frame.DoMultitonModuleFactory;
import frame.DoPageViewFactory;
import frame.DoSingletonModuleFactory;
import frame.DoUIModuleFactory;
import frame.framework.DoLogEngine;
import frame.object.DoDataFS;
import frame.object.DoInitDataFS;
import frame.object.DoSourceFS;

public class DoServiceContainer {
	private static DoIGlobal global;
	private static DoIApp app;
	private static DoIPageFactory pageFactory;
	private static DoPageViewFactory pageViewFactory;
	private static DoLogEngine logEngine;
	private static DoDataFS dataFS;
	private static DoSourceFS sourceFS;
	private static DoInitDataFS initDataFS;
	private static DoUIModuleFactory uiModuleFactory;
	private static DoSingletonModuleFactory singletonModuleFactory;
	private static DoMultitonModuleFactory multitonModuleFactory;

	public static DoIGlobal getGlobal() { return global; }
	public static void setGlobal(DoIGlobal g) { global = g; }
	public static DoIApp getApp() { return app; }
	public static void setApp(DoIApp a) { app = a; }
	public static DoIPageFactory getPageFactory() { return pageFactory; }
	public static void setPageFactory(DoIPageFactory f) { pageFactory = f; }
	public static DoPageViewFactory getPageViewFactory() { return pageViewFactory; }
	public static void setPageViewFactory(DoPageViewFactory f) { pageViewFactory = f; }
	public static DoLogEngine getLogEngine() { return logEngine; }
	public static void setLogEngine(DoLogEngine l) { logEngine = l; }
	public static DoDataFS getDataFS() { return dataFS; }
	public static void setDataFS(DoDataFS fs) { dataFS = fs; }
	public static DoSourceFS getSourceFS() { return sourceFS; }
	public static void setSourceFS(DoSourceFS fs) { sourceFS = fs; }
	public static DoInitDataFS getInitDataFS() { return initDataFS; }
	public static void setInitDataFS(DoInitDataFS fs) { initDataFS = fs; }
	public static DoUIModuleFactory getUIModuleFactory() { return uiModuleFactory; }
	public static void setUIModuleFactory(DoUIModuleFactory f) { uiModuleFactory = f; }
	public static DoSingletonModuleFactory getSingletonModuleFactory() { return singletonModuleFactory; }
	public static void setSingletonModuleFactory(DoSingletonModuleFactory f) { singletonModuleFactory = f; }
	public static DoMultitonModuleFactory getMultitonModuleFactory() { return multitonModuleFactory; }
	public static void setMultitonModuleFactory(DoMultitonModuleFactory f) { multitonModuleFactory = f; }

	/** Height of the system status bar in pixels, 0 when the system names none. */
	public static int getBarHeight(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}
}

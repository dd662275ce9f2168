// Stand-in for the script engine (a host program, not served by any registry): a page: its activity, root view, design size and script engine.
package core.interfaces;

import core.object.DoUIModule;

public interface DoIPage {
	DoIPageView getPageView();
	DoUIModule getRootView();
	int getDesignScreenWidth();
	int getDesignScreenHeight();
	DoIScriptEngine getScriptEngine();
}

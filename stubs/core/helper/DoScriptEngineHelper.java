// Stand-in for the script engine (a host program, not served by any registry): script-side lookups.
package core.helper;

import core.DoServiceContainer;
import core.interfaces.DoIPageView;
import core.interfaces.DoIScriptEngine;
import core.object.DoMultitonModule;

public class DoScriptEngineHelper {
	/** A script hands a multiton module by its address (unique key). */
	public static DoMultitonModule parseMultitonModule(DoIScriptEngine scriptEngine, String address) {
		return DoServiceContainer.getMultitonModuleFactory().getMultitonModuleByAddress(address);
	}

	/** The script engine of the page on top, null when the top activity is not a page. */
	public static DoIScriptEngine getCurrentPageScriptEngine() {
		Object top = DoServiceContainer.getPageViewFactory().getAppContext();
		if (top instanceof DoIPageView && ((DoIPageView) top).getPageModel() != null) {
			return ((DoIPageView) top).getPageModel().getScriptEngine();
		}
		return null;
	}
}

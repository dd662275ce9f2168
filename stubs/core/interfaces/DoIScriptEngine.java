// Stand-in for the script engine (a host program, not served by any registry): a page's script engine; the host (the launcher, a test) implements it.
package core.interfaces;

import core.object.DoInvokeResult;

public interface DoIScriptEngine {
	DoIPage getCurrentPage();
	void callback(String callbackFuncName, DoInvokeResult result);
}

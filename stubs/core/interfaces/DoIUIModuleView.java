// Stand-in for the script engine (a host program, not served by any registry): the view of a UI module.
package core.interfaces;

import core.object.DoInvokeResult;
import core.object.DoUIModule;

import java.util.Map;

import org.json.JSONObject;

public interface DoIUIModuleView {
	void loadView(DoUIModule uiModule) throws Exception;
	boolean onPropertiesChanging(Map<String, String> changedValues);
	void onPropertiesChanged(Map<String, String> changedValues);
	boolean invokeSyncMethod(String methodName, JSONObject dictParas, DoIScriptEngine scriptEngine, DoInvokeResult invokeResult) throws Exception;
	boolean invokeAsyncMethod(String methodName, JSONObject dictParas, DoIScriptEngine scriptEngine, String callbackFuncName) throws Exception;
	void onDispose();
	void onRedraw();
	DoUIModule getModel();
}

/*
 * Declares the script-callable methods of the scroll view module. Each takes its arguments as a
 * JSON object together with the calling script engine.
 */
package cyrenor.module.M0017_ScrollView.define;

import core.interfaces.DoIScriptEngine;
import core.object.DoInvokeResult;

import org.json.JSONObject;

/**方法参数描述*/
public interface M0017_ScrollView_IMethod {
	
	void scrollTo(JSONObject _dictParas,DoIScriptEngine _scriptEngine, DoInvokeResult  _invokeResult) throws Exception;
	void setLine(JSONObject _dictParas,DoIScriptEngine _scriptEngine, DoInvokeResult  _invokeResult) throws Exception;
	void toEnd(JSONObject _dictParas,DoIScriptEngine _scriptEngine, DoInvokeResult  _invokeResult) throws Exception;
	
	void rebound(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception;

	void toBegin(JSONObject _dictParas,DoIScriptEngine _scriptEngine, DoInvokeResult  _invokeResult) throws Exception;

	/**
	 * Unlike the other methods, the result goes to the named script callback function rather than
	 * into a DoInvokeResult.
	 */
	void screenShot(JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception;

}

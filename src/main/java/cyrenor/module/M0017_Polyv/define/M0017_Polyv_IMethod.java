/*
 * Declares the twelve script-callable operations of the M0017_Polyv module, grouped by how each
 * returns its result. Every method receives the call's JSON parameters and the calling script
 * engine. Methods taking a DoInvokeResult are routed through the model's invokeSyncMethod. Methods
 * taking a callback function name are routed through invokeAsyncMethod, which passes that name on.
 */
package cyrenor.module.M0017_Polyv.define;

import core.interfaces.DoIScriptEngine;
import core.object.DoInvokeResult;

import org.json.JSONObject;

public interface M0017_Polyv_IMethod {
    void clearCache(JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception;

    void clearCacheById(JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception;

    /**
     * The third parameter fixes the dispatch route: a DoInvokeResult signature must be matched in
     * invokeSyncMethod, and a String callback name in invokeAsyncMethod.
     */
    void download(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception;

    void getCacheState(JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception;

    void getCurrentTime(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception;

    void getInfo(JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception;

    void getList(JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception;

    void getState(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception;

    void play(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception;

    void showWindow(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception;

    void stop(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception;

    void stopDownload(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception;

}

/*
 * Contract between the script engine and the analytics module: ten operations. Each receives its
 * script arguments as a JSONObject, the calling engine and a result holder to fill. Every method
 * declares throws Exception, so an implementation can let failures pass up to whoever dispatches
 * the call.
 */
package cyrenor.module.do_UMengAnalytics.define;

import core.interfaces.DoIScriptEngine;
import core.object.DoInvokeResult;

import org.json.JSONObject;

/**
 * 声明自定义扩展组件方法；所有方法都是同步方法，结果写入 DoInvokeResult，quickLogin 的结果以 UMStatus 事件返回。
 */
public interface do_UMengAnalytics_IMethod {
    void init(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception;

    void beginPageLog(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception;

    void endPageLog(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception;

    void eventLog(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception;

    void eventValueLog(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception;

    void readConfig(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception;

    void setEncryptLog(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception;

    void setBackgroundTask(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception;

    void setCrashReportEnabled(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception;

    void quickLogin(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception;
}

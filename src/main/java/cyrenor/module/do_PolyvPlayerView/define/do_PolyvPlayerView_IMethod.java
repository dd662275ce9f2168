/*
 * Declares the operations that scripts can call on the player component. pause, resume and
 * getCurrentPosition run synchronously and write any output into a DoInvokeResult. play runs
 * asynchronously and reports back through a named callback function instead.
 */
package cyrenor.module.do_PolyvPlayerView.define;

import core.interfaces.DoIScriptEngine;
import core.object.DoInvokeResult;

import org.json.JSONObject;

/**
 * 声明自定义扩展组件方法
 */
public interface do_PolyvPlayerView_IMethod {
	/*
	 * 说明：同步执行（不带回调的方法）
	 * @params 调用参数
	 * return 结果值
	 */
	void pause(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception;

	void resume(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception;

	/**
	 * Implementations put the position into _invokeResult instead of returning it.
	 */
	void getCurrentPosition(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception;

	/*
	 * 说明：异步执行（带回调的方法）
	 * @params 调用参数
	 * @callbackFuncName 回调函数名
	 */
	void play(JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception;
}

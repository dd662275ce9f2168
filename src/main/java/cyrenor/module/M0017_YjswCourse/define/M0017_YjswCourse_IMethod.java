/*
 * Declares the two script-callable operations of the course module, which the model's synchronous
 * dispatcher matches by method name and calls.
 */
package cyrenor.module.M0017_YjswCourse.define;

import core.interfaces.DoIScriptEngine;
import core.object.DoInvokeResult;

import org.json.JSONObject;

/**
 * 声明自定义扩展组件方法
 * 可以根据业务自行扩展方法
 *
 */
public interface M0017_YjswCourse_IMethod {

	void openPage(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception;

	void init(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception;
}

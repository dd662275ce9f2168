/*
 * Exposes a singleton script module with two synchronous calls. init copies a root URL, access
 * key, secret key and bucket from the script's parameters into static fields on a shared Constants
 * class, and openPage reads a nested data object and launches the course work activity with its
 * fields as string extras. Script calls arrive through invokeSyncMethod, which matches the method
 * name and otherwise defers to the base class; asynchronous calls all go straight to the base
 * class. openPage never touches the Constants fields, so they keep whatever the last init call
 * wrote.
 */
package cyrenor.module.M0017_YjswCourse.implement;

import android.content.Context;
import android.content.Intent;

import com.garmelix.module.Constants;
import com.garmelix.module.activity.CourseWorkActivity;

import core.DoServiceContainer;
import core.helper.DoJsonHelper;
import core.interfaces.DoIScriptEngine;
import core.object.DoInvokeResult;
import core.object.DoSingletonModule;

import cyrenor.module.M0017_YjswCourse.define.M0017_YjswCourse_IMethod;

import org.json.JSONObject;

/**
 * 自定义扩展SM组件Model实现，继承DoSingletonModule类，并实现M0017_YjswCourse_IMethod接口方法；
 * #如何调用组件自定义事件？可以通过如下方法触发事件：
 * this.model.getEventCenter().fireEvent(_messageName, jsonResult);
 * 参数解释：@_messageName字符串事件名称，@jsonResult传递事件参数对象； 获取DoInvokeResult对象方式new
 * DoInvokeResult(this.model.getUniqueKey());
 */
public class M0017_YjswCourse_Model extends DoSingletonModule implements M0017_YjswCourse_IMethod {

	public M0017_YjswCourse_Model() throws Exception {
		super();
	}

	/**
	 * 同步方法，JS脚本调用该组件对象方法时会被调用
	 * 
	 * @param _methodName
	 *            方法名称
	 * @param _dictParas
	 *            参数（K,V）
	 * @param _scriptEngine
	 *            当前Page JS上下文环境对象
	 * @throws Exception
	 */
	@Override
	public boolean invokeSyncMethod(String _methodName, JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception {
		// Returning true tells the caller the name was handled here; any other name falls through
		// to the base class, whose result is returned unchanged.
		if ("openPage".equals(_methodName)) {
			openPage(_dictParas, _scriptEngine, _invokeResult);
			return true;
		} else if ("init".equals(_methodName)) {
			init(_dictParas, _scriptEngine, _invokeResult);
			return true;
		}
		return super.invokeSyncMethod(_methodName, _dictParas, _scriptEngine, _invokeResult);
	}

	/**
	 * 异步方法（通常都处理些耗时操作，避免UI线程阻塞），JS脚本调用该组件对象方法时会被调用， 可以根据_methodName调用相应的接口实现方法；
	 * 
	 * @param _methodName
	 *            方法名称
	 * @param _dictParas
	 *            参数（K,V）
	 * @param _scriptEngine
	 *            当前page JS上下文环境
	 * @param _callbackFuncName
	 *            回调函数名 #如何执行异步方法回调？可以通过如下方法：
	 *            _scriptEngine.callback(_callbackFuncName,
	 *            _invokeResult); 参数解释：@_callbackFuncName回调函数名，@_invokeResult传递回调函数参数对象；
	 *            获取DoInvokeResult对象方式new DoInvokeResult(this.model.getUniqueKey());
	 */

	@Override
	public boolean invokeAsyncMethod(String _methodName, JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception {
		// No asynchronous method is handled by this module, so every async call goes to the base
		// implementation.
		return super.invokeAsyncMethod(_methodName, _dictParas, _scriptEngine, _callbackFuncName);
	}

	@Override
	public void openPage(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult)
			throws Exception {
		// The page fields sit under a nested data key rather than at the top level of the
		// parameters, e.g. {"data": {"assignmentId": "...", "token": "..."}}.
		JSONObject json = DoJsonHelper.getJSONObject(_dictParas, "data");

		// An empty-string default is passed for each string key, so a field absent from data is
		// forwarded as an empty extra.
		String assignmentId = DoJsonHelper.getString(json, "assignmentId", "");
		String userLearnPlanId = DoJsonHelper.getString(json, "userLearnPlanId", "");
		String campPeriodLearnPlanId = DoJsonHelper.getString(json, "campPeriodLearnPlanId", "");
		String score = DoJsonHelper.getString(json, "score", "");
		
		String userId = DoJsonHelper.getString(json, "userId", "");
		String username = DoJsonHelper.getString(json, "username", "");
		String token = DoJsonHelper.getString(json, "token", "");
		
		// isPurchase is read as an int with default 0, unlike the other fields, which are read as
		// strings.
		int isPurchase = DoJsonHelper.getInt(json, "isPurchase", 0);
		String originalPrice = DoJsonHelper.getString(json, "originalPrice", "");
		String presentPrice = DoJsonHelper.getString(json, "presentPrice", "");
		

		// The application context from the page view factory is used to start the activity, not a
		// page's own activity.
		Context context = DoServiceContainer.getPageViewFactory().getAppContext();

		Intent intent = new Intent(context, CourseWorkActivity.class);
		intent.putExtra("assignmentId", assignmentId);
		intent.putExtra("userLearnPlanId", userLearnPlanId);
		intent.putExtra("campPeriodLearnPlanId", campPeriodLearnPlanId);
		intent.putExtra("score", score);
		
		intent.putExtra("userId", userId);
		intent.putExtra("username", username);
		intent.putExtra("token", token);
		
		// String concatenation turns the int into text, e.g. 1 becomes "1", so the activity reads
		// this extra as a string like every other one.
		intent.putExtra("isPurchase", "" + isPurchase);
		intent.putExtra("originalPrice", originalPrice);
		intent.putExtra("presentPrice", presentPrice);

		context.startActivity(intent);
	}

	@Override
	public void init(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult)
			throws Exception {
		// Unlike openPage, these keys are read from the top level of the parameters; each call
		// overwrites all four fields, and a missing key sets its field to the empty-string default
		// instead of keeping the earlier value.
		Constants.ROOT_URL = DoJsonHelper.getString(_dictParas, "rootUrl", "");
		Constants.accessKey = DoJsonHelper.getString(_dictParas, "accessKey", "");
		Constants.secretKey = DoJsonHelper.getString(_dictParas, "secretKey", "");
		Constants.bucket = DoJsonHelper.getString(_dictParas, "bucket", "");
	}
}

/*
 * Connects the scripting framework to the inherited player view. The constructor reads SDK
 * settings from the application's manifest meta-data and registers for host activity events, and
 * loadView stores the model. invokeSyncMethod and invokeAsyncMethod route method names to pause,
 * resume, getCurrentPosition and play, which call the inherited player methods. Activity pause and
 * resume events, as well as disposal, also pause or resume playback.
 */
package cyrenor.module.do_PolyvPlayerView.implement;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import core.DoServiceContainer;
import core.helper.DoJsonHelper;
import core.helper.DoUIModuleHelper;
import core.interfaces.DoBaseActivityListener;
import core.interfaces.DoIPageView;
import core.interfaces.DoIScriptEngine;
import core.interfaces.DoIUIModuleView;
import core.object.DoInvokeResult;
import core.object.DoUIModule;

import cyrenor.module.do_PolyvPlayerView.custom.BasePolyvPlayerView;
import cyrenor.module.do_PolyvPlayerView.define.do_PolyvPlayerView_IMethod;
import cyrenor.module.do_PolyvPlayerView.define.do_PolyvPlayerView_MAbstract;

import java.util.Map;

import org.json.JSONObject;

/**
 * 可根据具体实现替换UI界面显示
 */
public class do_PolyvPlayerView_View extends BasePolyvPlayerView implements DoIUIModuleView, do_PolyvPlayerView_IMethod,
DoBaseActivityListener{

	/**
	 * This is set only in loadView. onRedraw, onPropertiesChanged, onDispose and getModel read it,
	 * so they need loadView to have run first.
	 */
	private do_PolyvPlayerView_MAbstract model;

	public do_PolyvPlayerView_View(Context context) throws Exception {
		super(context);

		// SDK参数从应用的meta-data中读取
		Bundle values = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
		String sdkString = values.getString("doPolyvSdkstr");
		String aeskey = values.getString("doPolyvAeskey");
		String iv = values.getString("doPolyvIv");
		// setEnv runs in the constructor, so it comes before loadView and before any script method
		// can start playback.
		setEnv(sdkString,aeskey,iv);

		((DoIPageView) DoServiceContainer.getPageViewFactory().getAppContext()).registActivityListener(this);
	}

	/**
	 * 初始化加载view准备,_doUIModule是对应当前UIView的model实例
	 */
	@Override
	public void loadView(DoUIModule _doUIModule) throws Exception {
		// The cast throws ClassCastException if a module of another type is passed.
		this.model = (do_PolyvPlayerView_MAbstract) _doUIModule;
	}

	/**
	 * 动态修改属性值时会被调用，方便通过_changedValues获取修改的属性对象来做业务处理；也可以使用getPropertyValue获取属性最新的值；_changedValues key为属性名，value为属性值
	 */
	@Override
	public void onPropertiesChanged(Map<String, String> _changedValues) {
		DoUIModuleHelper.handleBasicViewProperChanged(this.model, _changedValues);
	}

	/**
	 * 同步方法，JS脚本调用该组件方法时会被调用，可以根据_methodName调用相应的接口实现方法；
	 */
	@Override
	public boolean invokeSyncMethod(String _methodName, JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception {
		// Each recognised name runs its handler and returns true; any unmatched name returns
		// false.
		if ("pause".equals(_methodName)) {
			this.pause(_dictParas, _scriptEngine, _invokeResult);
			return true;
		}
		if ("resume".equals(_methodName)) {
			this.resume(_dictParas, _scriptEngine, _invokeResult);
			return true;
		}
		if ("getCurrentPosition".equals(_methodName)) {
			this.getCurrentPosition(_dictParas, _scriptEngine, _invokeResult);
			return true;
		}
		return false;
	}

	/**
	 * 异步方法（通常都处理些耗时操作，避免UI线程阻塞），JS脚本调用该组件方法时会被调用，可以根据_methodName调用相应的接口实现方法；
	 */
	@Override
	public boolean invokeAsyncMethod(String _methodName, JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception {
		// play is the only asynchronous method; any other name returns false.
		if ("play".equals(_methodName)) {
			this.play(_dictParas, _scriptEngine, _callbackFuncName);
			return true;
		}
		return false;
	}

	/**
	 * 释放资源处理，前端JS脚本调用closePage或执行removeui时会被调用
	 */
	@Override
	public void onDispose() {
		// Unregistering before pausing stops later activity resume events from restarting a
		// disposed player.
		model.getCurrentPage().getPageView().unregistActivityListener(this);
		pause();
	}

	/**
	 * 重绘组件，构造组件时由系统框架自动调用；
	 * 或者由前端JS脚本调用组件onRedraw方法时被调用（注：通常是需要动态改变组件（view）属性后，手动重绘刷新组件）
	 */
	@Override
	public void onRedraw() {
		this.setLayoutParams(DoUIModuleHelper.getLayoutParams(this.model));
	}

	/**
	 * 获取当前model实例
	 */
	@Override
	public DoUIModule getModel() {
		return model;
	}

    @Override
    public void pause(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception{
        pause();
    }

    @Override
    public void resume(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception{
        resume();
    }

    @Override
    public void getCurrentPosition(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception{
        _invokeResult.setResultInteger(getCurrentPosition());
    }

    @Override
    public void play(JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception{
        // A missing vid defaults to an empty string, so both an absent and an empty vid reach the
        // exception.
        String vid = DoJsonHelper.getString(_dictParas, "vid", "");
        if(TextUtils.isEmpty(vid)){
            throw new Exception("vid不能为空！");
        }
        // process defaults to 0 and is widened to long for start; for example, {"vid":"v1"} starts
        // at 0.
        int process = DoJsonHelper.getInt(_dictParas, "process", 0);
        start(vid, (long) process);
        // The callback is issued as soon as start returns, with a new DoInvokeResult built from
        // the model's unique key.
        _scriptEngine.callback(_callbackFuncName, new DoInvokeResult(model.getUniqueKey()));
    }

	/**
	 * Only onResume and onPause change playback; onRestart and onStop just log.
	 */
	@Override
	public void onResume() {
		resume();
		Log.d("fxh", "resume");
	}

	@Override
	public void onPause() {
		pause();
		Log.d("fxh", "pause");
	}

	@Override
	public void onRestart() {
		Log.d("fxh", "restart");
	}

	@Override
	public void onStop() {
		Log.d("fxh", "stop");
	}

	@Override
	public boolean onPropertiesChanging(Map<String, String> _changedValues) {
		// Returning true accepts every proposed property change without checks.
		return true;
	}
}

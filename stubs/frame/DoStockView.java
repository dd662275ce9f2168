// Stand-in for the script engine (a host program, not served by any registry): the view every stock UI module shows (an empty frame; the stock modules are shells).
package frame;

import android.content.Context;
import android.widget.FrameLayout;

import core.helper.DoUIModuleHelper;
import core.interfaces.DoIScriptEngine;
import core.interfaces.DoIUIModuleView;
import core.object.DoInvokeResult;
import core.object.DoUIModule;

import java.util.Map;

import org.json.JSONObject;

public class DoStockView extends FrameLayout implements DoIUIModuleView {
	private DoUIModule model;

	public DoStockView(Context context) { super(context); }

	public void loadView(DoUIModule uiModule) { model = uiModule; }
	public boolean onPropertiesChanging(Map<String, String> changedValues) { return true; }
	public void onPropertiesChanged(Map<String, String> changedValues) { DoUIModuleHelper.handleBasicViewProperChanged(model, changedValues); }
	public boolean invokeSyncMethod(String methodName, JSONObject dictParas, DoIScriptEngine scriptEngine, DoInvokeResult invokeResult) { return false; }
	public boolean invokeAsyncMethod(String methodName, JSONObject dictParas, DoIScriptEngine scriptEngine, String callbackFuncName) { return false; }
	public void onDispose() { }
	public void onRedraw() { setLayoutParams(DoUIModuleHelper.getLayoutParams(model)); }
	public DoUIModule getModel() { return model; }
}

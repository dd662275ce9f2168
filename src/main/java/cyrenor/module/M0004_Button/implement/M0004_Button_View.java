/*
 * Android Button that renders an M0004_Button model. loadView stores the model and fires a touch
 * event on each click, and onPropertiesChanged applies the common view properties, then text,
 * color and size. It exposes no methods, so both invoke calls return false, and onRedraw resizes
 * it from the model's layout.
 */
package cyrenor.module.M0004_Button.implement;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;

import core.helper.DoTextHelper;
import core.helper.DoUIModuleHelper;
import core.interfaces.DoIScriptEngine;
import core.interfaces.DoIUIModuleView;
import core.object.DoInvokeResult;
import core.object.DoUIModule;

import java.util.Map;

import org.json.JSONObject;

public class M0004_Button_View extends Button implements DoIUIModuleView {

	private DoUIModule model;

	public M0004_Button_View(Context context) {
		super(context);
	}

	@Override
	public void loadView(DoUIModule _doUIModule) throws Exception {
		this.model = _doUIModule;
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The event carries the module's unique key as its result.
				model.getEventCenter().fireEvent("touch", new DoInvokeResult(model.getUniqueKey()));
			}
		});
	}

	@Override
	public boolean onPropertiesChanging(Map<String, String> _changedValues) {
		// Accepts every property change without validation.
		return true;
	}

	@Override
	public void onPropertiesChanged(Map<String, String> _changedValues) {
		DoUIModuleHelper.handleBasicViewProperChanged(this.model, _changedValues);
		if (_changedValues.containsKey("text")) {
			setText(_changedValues.get("text"));
		}
		if (_changedValues.containsKey("fontColor")) {
			String c = _changedValues.get("fontColor");
			// Moves the alpha pair to the front for parseColor's #AARRGGBB: FF000080 becomes
			// #80FF0000, half-transparent red.
			setTextColor(Color.parseColor("#" + c.substring(6) + c.substring(0, 6)));
		}
		// For example, fontSize 20 at an X zoom of 1.5 gives 30 px; 17 is passed as strToInt's
		// default.
		if (_changedValues.containsKey("fontSize")) {
			// Design units, scaled by the page zoom like the size.
			setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (DoTextHelper.strToInt(_changedValues.get("fontSize"), 17) * model.getXZoom()));
		}
	}

	@Override
	public boolean invokeSyncMethod(String _methodName, JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception {
		return false;
	}

	@Override
	public boolean invokeAsyncMethod(String _methodName, JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception {
		return false;
	}

	@Override
	public void onDispose() {
	}

	@Override
	public void onRedraw() {
		// Replaces the layout params with ones computed from the model's current layout.
		this.setLayoutParams(DoUIModuleHelper.getLayoutParams(this.model));
	}

	@Override
	public DoUIModule getModel() {
		return model;
	}
}

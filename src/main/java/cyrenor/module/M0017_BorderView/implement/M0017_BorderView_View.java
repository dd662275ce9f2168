/*
 * FrameLayout container whose background is one reused GradientDrawable. Every property change and
 * redraw calls showBorder, which reads bgColor, borderColor, borderWidth and borderRadius from the
 * model rather than from the changed values, so the drawable always reflects the full current
 * state. Colors are RRGGBBAA, and sizes are scaled by the model's X zoom.
 */
package cyrenor.module.M0017_BorderView.implement;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.FrameLayout;

import core.helper.DoTextHelper;
import core.helper.DoUIModuleHelper;
import core.interfaces.DoIScriptEngine;
import core.interfaces.DoIUIModuleView;
import core.object.DoInvokeResult;
import core.object.DoUIModule;

import java.util.Map;

import org.json.JSONObject;

public class M0017_BorderView_View extends FrameLayout implements DoIUIModuleView {

	private DoUIModule model;
	/**
	 * Reused across updates; each showBorder call changes it and sets it as background again.
	 */
	private final GradientDrawable border = new GradientDrawable();

	public M0017_BorderView_View(Context context) {
		super(context);
	}

	@Override
	public void loadView(DoUIModule _doUIModule) throws Exception {
		this.model = _doUIModule;
	}

	@Override
	public boolean onPropertiesChanging(Map<String, String> _changedValues) {
		return true;
	}

	@Override
	public void onPropertiesChanged(Map<String, String> _changedValues) {
		DoUIModuleHelper.handleBasicViewProperChanged(this.model, _changedValues);
		showBorder();
	}

	private void showBorder() {
		// The border drawable is the background, so bgColor becomes its fill.
		String bg = model.getPropertyValue("bgColor");
		// Only an 8-character bgColor is parsed; any other length gives a transparent fill.
		border.setColor(bg.length() == 8 ? color(bg) : Color.TRANSPARENT);
		// Width 2 at X zoom 1.5 gives a 3 px stroke; the cast truncates, so width 1 at zoom 0.5
		// gives 0 and no visible stroke.
		border.setStroke((int) (number("borderWidth") * model.getXZoom()), color(model.getPropertyValue("borderColor")));
		border.setCornerRadius((float) (number("borderRadius") * model.getXZoom()));
		setBackground(border);
	}

	private int number(String name) {
		// 0 is passed as strToInt's default.
		return DoTextHelper.strToInt(model.getPropertyValue(name), 0);
	}

	/** RRGGBBAA */
	private static int color(String rgba) {
		// Reorders RRGGBBAA into parseColor's #AARRGGBB: 0000FF80 becomes #800000FF.
		return Color.parseColor("#" + rgba.substring(6) + rgba.substring(0, 6));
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
		this.setLayoutParams(DoUIModuleHelper.getLayoutParams(this.model));
		// showBorder runs again so stroke width and radius follow any new zoom.
		showBorder();
	}

	@Override
	public DoUIModule getModel() {
		return model;
	}
}

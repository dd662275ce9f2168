// Stand-in for the script engine (a host program, not served by any registry): a UI module: its page, view, properties and zoom.
package core.object;

import core.helper.DoTextHelper;
import core.interfaces.DoIPage;
import core.interfaces.DoIScriptEngine;
import core.interfaces.DoIUIModuleView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class DoUIModule extends DoModule {
	private DoIPage currentPage;
	private DoIUIModuleView view;
	private double xZoom = 1, yZoom = 1;
	private final Map<String, DoProperty> properties = new LinkedHashMap<>();
	private final Map<String, String> values = new HashMap<>();

	public DoIPage getCurrentPage() { return currentPage; }
	public void setCurrentPage(DoIPage page) { currentPage = page; }
	public DoIUIModuleView getCurrentUIModuleView() { return view; }
	public void setCurrentUIModuleView(DoIUIModuleView view) { this.view = view; }
	public double getXZoom() { return xZoom; }
	public double getYZoom() { return yZoom; }
	public void setZoom(double xZoom, double yZoom) { this.xZoom = xZoom; this.yZoom = yZoom; }

	/** Registers the properties every UI module has; subclasses add theirs after calling this. */
	public void onInit() throws Exception {
		registProperty(new DoProperty("x", DoProperty.PropertyDataType.Number, "0", true));
		registProperty(new DoProperty("y", DoProperty.PropertyDataType.Number, "0", true));
		registProperty(new DoProperty("width", DoProperty.PropertyDataType.Number, "-1", true));
		registProperty(new DoProperty("height", DoProperty.PropertyDataType.Number, "-1", true));
		registProperty(new DoProperty("bgColor", DoProperty.PropertyDataType.String, "", false));
		registProperty(new DoProperty("visible", DoProperty.PropertyDataType.Bool, "true", false));
	}

	/** Called once the view has loaded the model. */
	public void didLoadView() throws Exception {
	}

	public void registProperty(DoProperty property) {
		properties.put(property.getName(), property);
	}

	public String getPropertyValue(String name) {
		if (values.containsKey(name)) return values.get(name);
		DoProperty p = properties.get(name);
		return p == null ? null : p.getDefaultValue();
	}

	/** Sets registered properties the way a script does: the view may refuse, then it shows the change. */
	public void setPropertyValues(Map<String, String> changed) {
		Map<String, String> known = new LinkedHashMap<>();
		for (Map.Entry<String, String> e : changed.entrySet()) {
			if (properties.containsKey(e.getKey())) known.put(e.getKey(), e.getValue());
		}
		if (known.isEmpty() || !view.onPropertiesChanging(known)) return;
		values.putAll(known);
		view.onPropertiesChanged(known);
	}

	/** Binds a row of list data: its keys that name properties become their values. */
	public void setModelData(JSONObject data) {
		Map<String, String> changed = new HashMap<>();
		for (Iterator<String> it = data.keys(); it.hasNext(); ) {
			String key = it.next();
			changed.put(key, data.opt(key).toString());
		}
		setPropertyValues(changed);
	}

	private double number(String name) { return DoTextHelper.strToInt(getPropertyValue(name), 0); }

	public double getRealX() { return number("x") * xZoom; }
	public double getRealY() { return number("y") * yZoom; }
	/** Width in pixels; -1 (fill the parent) stays as it is. */
	public double getRealWidth() { double w = number("width"); return w < 0 ? w : w * xZoom; }
	public double getRealHeight() { double h = number("height"); return h < 0 ? h : h * yZoom; }

	@Override
	public boolean invokeSyncMethod(String methodName, JSONObject dictParas, DoIScriptEngine scriptEngine, DoInvokeResult invokeResult) throws Exception {
		return view.invokeSyncMethod(methodName, dictParas, scriptEngine, invokeResult);
	}

	@Override
	public boolean invokeAsyncMethod(String methodName, JSONObject dictParas, DoIScriptEngine scriptEngine, String callbackFuncName) throws Exception {
		return view.invokeAsyncMethod(methodName, dictParas, scriptEngine, callbackFuncName);
	}
}

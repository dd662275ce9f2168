// Stand-in for the script engine (a host program, not served by any registry): makes UI modules through the registered group, as the engine does for a page.
package frame;

import core.DoServiceContainer;
import core.helper.DoIOHelper;
import core.interfaces.DoIPage;
import core.interfaces.DoIUIModuleGroup;
import core.interfaces.DoIUIModuleView;
import core.object.DoUIModule;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class DoUIModuleFactory {
	private DoIUIModuleGroup group;

	public void registGroup(DoIUIModuleGroup group) { this.group = group; }

	/** Model, view on the page's activity, loadView, onInit, the given property values, didLoadView, redraw. */
	public DoUIModule createUIModule(String typeID, DoIPage page, Map<String, String> properties) throws Exception {
		DoUIModule model = group.createUIModule(typeID);
		if (model == null) throw new Exception("无效的UI组件类型：" + typeID);
		model.setTypeID(typeID);
		model.setCurrentPage(page);
		model.setZoom(page.getRootView().getXZoom(), page.getRootView().getYZoom());
		DoIUIModuleView view = group.createUIModuleView(model);
		model.setCurrentUIModuleView(view);
		view.loadView(model);
		model.onInit();
		model.setPropertyValues(properties);
		model.didLoadView();
		view.onRedraw();
		return model;
	}

	/** A UI file is a JSON object {"type": typeID, "properties": {name: value}}; "source://" names the package's source folder. */
	public DoUIModule createUIModuleBySourceFile(String path, DoIPage page, boolean isItem) throws Exception {
		String file = path.startsWith("source://") ? DoServiceContainer.getSourceFS().getRootPath() + "/" + path.substring(9) : path;
		JSONObject ui = new JSONObject(DoIOHelper.readUTF8File(file));
		Map<String, String> properties = new HashMap<>();
		JSONObject props = ui.optJSONObject("properties");
		if (props != null) {
			for (Iterator<String> it = props.keys(); it.hasNext(); ) {
				String key = it.next();
				properties.put(key, props.get(key).toString());
			}
		}
		return createUIModule(ui.getString("type"), page, properties);
	}
}

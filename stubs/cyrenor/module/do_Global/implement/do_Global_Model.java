// Stand-in for the script engine (a host program, not served by any registry): the global object: the package's config (app.doproj), its apps, memory, screen size and events.
package cyrenor.module.do_Global.implement;

import core.helper.DoIOHelper;
import core.interfaces.DoIApp;
import core.interfaces.DoIGlobal;
import core.object.DoInvokeResult;
import core.object.DoSingletonModule;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class do_Global_Model extends DoSingletonModule implements DoIGlobal {
	private String mainAppID;
	private final Map<String, DoIApp> apps = new HashMap<>();
	private final Map<String, String> memory = new HashMap<>();
	private int screenWidth, screenHeight;

	/** app.doproj is a JSON object; its mainAppID names the app that starts. */
	public void loadConfig(String configPath) throws Exception {
		mainAppID = new JSONObject(DoIOHelper.readUTF8File(configPath)).getString("mainAppID");
	}

	public String getMainAppID() { return mainAppID; }
	public DoIApp getAppByID(String appId) { return apps.get(appId); }
	public void addApp(DoIApp app) { apps.put(app.getAppID(), app); }
	public void clearAllApps() { apps.clear(); }
	public void setMemory(String key, String value) { memory.put(key, value); }
	public String getMemory(String key) { return memory.get(key); }
	public void clearMemory() { memory.clear(); }
	public void setScreenWidth(int width) { screenWidth = width; }
	public void setScreenHeight(int height) { screenHeight = height; }
	public int getScreenWidth() { return screenWidth; }
	public int getScreenHeight() { return screenHeight; }

	public void fireEvent(String name, JSONObject data) {
		DoInvokeResult result = new DoInvokeResult(getUniqueKey());
		result.setResultNode(data);
		getEventCenter().fireEvent(name, result);
	}
}

// Stand-in for the script engine (a host program, not served by any registry): the global object of the running package.
package core.interfaces;

import org.json.JSONObject;

public interface DoIGlobal {
	void loadConfig(String configPath) throws Exception;
	String getMainAppID();
	DoIApp getAppByID(String appId);
	void clearAllApps();
	void clearMemory();
	void fireEvent(String name, JSONObject data);
	void setScreenWidth(int width);
	void setScreenHeight(int height);
}

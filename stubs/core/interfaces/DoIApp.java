// Stand-in for the script engine (a host program, not served by any registry): an app of the package.
package core.interfaces;

import frame.object.DoDataFS;

import org.json.JSONObject;

public interface DoIApp {
	String getAppID();
	DoDataFS getDataFS();
	void fireEvent(String name, JSONObject data);
}

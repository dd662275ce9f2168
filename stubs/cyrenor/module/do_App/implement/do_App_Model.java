// Stand-in for the script engine (a host program, not served by any registry): an app of the package: its id, data folder and events; the global knows it once made.
package cyrenor.module.do_App.implement;

import core.DoServiceContainer;
import core.interfaces.DoIApp;
import core.object.DoInvokeResult;
import core.object.DoSingletonModule;
import cyrenor.module.do_Global.implement.do_Global_Model;
import frame.object.DoDataFS;

import org.json.JSONObject;

public class do_App_Model extends DoSingletonModule implements DoIApp {
	private final String appId;
	private final DoDataFS dataFS;

	public do_App_Model(String appId) {
		this.appId = appId;
		dataFS = new DoDataFS(this);
		if (DoServiceContainer.getGlobal() instanceof do_Global_Model) {
			((do_Global_Model) DoServiceContainer.getGlobal()).addApp(this);
		}
	}

	public String getAppID() { return appId; }
	public DoDataFS getDataFS() { return dataFS; }

	public void fireEvent(String name, JSONObject data) {
		DoInvokeResult result = new DoInvokeResult(getUniqueKey());
		result.setResultNode(data);
		getEventCenter().fireEvent(name, result);
	}
}

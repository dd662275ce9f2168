// Stand-in for the script engine (a host program, not served by any registry): an app's data folder (<data root>/<app id>).
package frame.object;

import core.interfaces.DoIApp;
import frame.DoServiceFrame;

public class DoDataFS {
	private final String rootPath;

	public DoDataFS(DoIApp app) { rootPath = DoServiceFrame.getDataRootPath() + "/" + app.getAppID(); }

	public String getRootPath() { return rootPath; }
}

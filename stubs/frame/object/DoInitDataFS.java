// Stand-in for the script engine (a host program, not served by any registry): an app's initial data folder (<init data root>/initdata).
package frame.object;

import core.interfaces.DoIApp;
import frame.DoServiceFrame;

public class DoInitDataFS {
	public DoInitDataFS(DoIApp app) {
	}

	public String getRootPath() { return DoServiceFrame.getInitDataRootPath() + "/initdata"; }
}

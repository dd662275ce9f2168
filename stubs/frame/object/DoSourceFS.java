// Stand-in for the script engine (a host program, not served by any registry): the package's source folder.
package frame.object;

import core.interfaces.DoIApp;
import frame.DoServiceFrame;

public class DoSourceFS {
	public DoSourceFS(DoIApp app) {
	}

	public String getRootPath() { return DoServiceFrame.getSourceRootPath(); }
}

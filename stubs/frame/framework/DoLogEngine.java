// Stand-in for the script engine (a host program, not served by any registry): its log, kept in memory and written to logcat.
package frame.framework;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class DoLogEngine {
	private boolean debugModel;
	private String designerIp, designerPort;
	private final List<String> logs = new ArrayList<>();

	public void setDebugModel(boolean debug) { debugModel = debug; }
	public boolean isDebugModel() { return debugModel; }
	public void setDesignerIpAndPort(String ip, String port) { designerIp = ip; designerPort = port; }
	public String getDesignerAddress() { return designerIp + ":" + designerPort; }
	public List<String> getLogs() { return logs; }

	public void writeError(String message, Throwable e) {
		logs.add(message + e);
		Log.e("DoLogEngine", message, e);
	}
}

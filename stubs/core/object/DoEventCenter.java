// Stand-in for the script engine (a host program, not served by any registry): a module's events; the host side (launcher, test) subscribes to them.
package core.object;

import java.util.ArrayList;
import java.util.List;

public class DoEventCenter {
	public interface OnEventListener {
		void onEvent(String name, DoInvokeResult result);
	}

	private final List<String> names = new ArrayList<>();
	private final List<OnEventListener> listeners = new ArrayList<>();

	public void subscribe(String name, OnEventListener listener) {
		names.add(name);
		listeners.add(listener);
	}

	public void fireEvent(String name, DoInvokeResult result) {
		for (int i = 0; i < names.size(); i++) {
			if (names.get(i).equals(name)) listeners.get(i).onEvent(name, result);
		}
	}
}

// Stand-in for the script engine (a host program, not served by any registry): a module's application delegate.
package core.interfaces;

import android.content.Context;

public interface DoIAppDelegate {
	void onCreate(Context context);
	String getTypeID();
}

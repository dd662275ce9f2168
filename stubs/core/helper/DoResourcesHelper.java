// Stand-in for the script engine (a host program, not served by any registry): resource lookup by name.
package core.helper;

import android.content.Context;

import core.DoServiceContainer;

public class DoResourcesHelper {
	/** The id of a resource of this app by name and type; 0 when there is none. The module is not used here. */
	public static int getIdentifier(String name, String type, Object module) {
		Context context = DoServiceContainer.getPageViewFactory().getApplicationContext();
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}

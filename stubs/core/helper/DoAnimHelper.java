// Stand-in for the script engine (a host program, not served by any registry): page animations.
package core.helper;

import android.content.Context;

public class DoAnimHelper {
	/** The engine loads its page transition animations here; the stand-in opens pages without them. */
	public static void initAnimationGroup(Context context) {
	}
}

// Stand-in for SwipeBackLayout's Utils (not served by any registry): makes the activity's window see-through so
// that the screen beneath shows while the page slides away.
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

public final class Utils {
    /**
     * This only clears the window background, while the library turns the activity itself
     * translucent through a hidden platform call.
     */
    public static void convertActivityToTranslucent(Activity activity) {
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}

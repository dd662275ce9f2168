/*
 * Static helpers that convert between dp and pixels using a Context's display density, and read
 * the screen's width or height in pixels from the default display's metrics.
 */
package cyrenor.module.do_UMengAnalytics.auth;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class AppUtils {

    public static int dp2px(Context context, float dpValue) {
        float density;
        try
        {
            density = context.getResources().getDisplayMetrics().density;
        }
        catch (Exception e)
        {
            // If the density can't be read, the value is returned unchanged, as if density were 1.
            return (int)dpValue;
        }
        // Adding 0.5 before the int cast rounds to the nearest pixel for non-negative input, e.g.
        // 10dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int)(dpValue * density + 0.5f);
    }

    public static int px2dp(Context context, float pxValue){
        float density;
        try
        {
            density = context.getResources().getDisplayMetrics().density;
        }
        catch (Exception e)
        {
            return (int)pxValue;
        }
        // Same rounding in reverse, e.g. 28px at density 2.75 gives 10.18 + 0.5, truncated to
        // 10dp.
        return (int)(pxValue / density + 0.5f);
    }

    /**
     * 获取屏幕宽度px
     */

    public static int getPhoneWidthPixels(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // Without a window manager the metrics stay unfilled and that default width is returned.
        if (windowManager != null)
            windowManager.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * 获取屏幕高度px
     */
    public static int getPhoneHeightPixels(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        if (windowManager != null)
            windowManager.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }


}

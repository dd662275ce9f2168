/*
 * Reads the current pixel width and height from the display metrics. Both follow the present
 * orientation, so rotating swaps them.
 */
package cyrenor.module.do_PolyvPlayerView.custom.util;

import android.content.Context;

/**
 * 屏幕像素尺寸
 */
public class PolyvDensityUtil {
    public static int getWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeightInPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}

/*
 * Orientation check read from the current configuration, plus a 16:9 height helper that uses
 * integer arithmetic. For example, a 1080 px width gives 9720 / 16 = 607.
 */
package cyrenor.module.do_PolyvPlayerView.custom.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

/**
 * 屏幕方向与视频尺寸
 */
public class PolyvScreenUtils {
    /** 按屏幕宽度算出 16:9 的视频高度 */
    public static int generateHeight16_9(Activity activity) {
        return PolyvDensityUtil.getWidthInPx(activity) * 9 / 16;
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}

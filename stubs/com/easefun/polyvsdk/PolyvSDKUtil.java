// Stand-in for the Polyv video SDK (not served by any registry): its helpers.
package com.easefun.polyvsdk;

import android.text.TextUtils;
import android.util.Log;

import java.util.Arrays;

public class PolyvSDKUtil {
    /** The exception with its stack trace, cut to maxLines lines (all of them when maxLines < 0). */
    public static String getExceptionFullMessage(Throwable e, int maxLines) {
        String trace = Log.getStackTraceString(e);
        if (maxLines < 0) return trace;
        String[] lines = trace.split("\n");
        return TextUtils.join("\n", Arrays.copyOf(lines, Math.min(maxLines, lines.length)));
    }
}

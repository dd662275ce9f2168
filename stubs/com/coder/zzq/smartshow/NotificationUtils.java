// Stand-in for SmartShow's NotificationUtils (not served by any registry): shows the text as an Android Toast.
package com.coder.zzq.smartshow;

import android.content.Context;
import android.widget.Toast;

public final class NotificationUtils {
    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}

// Stand-in for UMeng's common SDK set-up (not served by any registry; its report servers cannot be had): keeps
// the settings it is given, readable through the public fields.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static String appKey, channel;
    public static boolean logEnabled, encryptEnabled;

    public static void preInit(Context context, String key, String ch) {
        appKey = key;
        channel = ch;
    }

    /**
     * Ignores type and pushSecret, UMeng's device type and push secret.
     */
    public static void init(Context context, String key, String ch, int type, String pushSecret) {
        appKey = key;
        channel = ch;
    }

    public static void setLogEnabled(boolean b) { logEnabled = b; }
    public static void setEncryptEnabled(boolean b) { encryptEnabled = b; }
}

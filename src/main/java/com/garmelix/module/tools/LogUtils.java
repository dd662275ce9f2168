/*
 * Logs info and error messages under one fixed tag; String.valueOf turns a null message into
 * "null".
 */
package com.garmelix.module.tools;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "garmelix";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}

/*
 * Keeps the Activity given at construction; neither showDialog overload has statements in its
 * body.
 */
package com.garmelix.module.custom;

import android.app.Activity;

public class MyDialogUtil {

    private Activity mContext;

    public MyDialogUtil(Activity context) {
        mContext = context;
    }

    public void showDialog() {
    }

    public void showDialog(boolean isLogin) {
    }
}

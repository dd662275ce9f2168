// Stand-in for UMeng one-tap sign-in's click callback of an added view (not served by any registry).
package com.umeng.umverify.listener;

import android.content.Context;

public interface UMCustomInterface {
    void onClick(Context context);
}

// Stand-in for UMeng one-tap sign-in's result listener (not served by any registry): JSON text {code, msg, token}.
package com.umeng.umverify.listener;

public interface UMTokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}

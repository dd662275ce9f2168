// Stand-in for the Polyv video SDK (not served by any registry): advertisement count-down callback (the local catalogue has no ads).
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnAdvertisementCountDownListener {
    void onCountDown(int seconds);
    void onEnd();
}

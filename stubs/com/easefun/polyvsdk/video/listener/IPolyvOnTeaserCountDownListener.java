// Stand-in for the Polyv video SDK (not served by any registry): teaser count-down callback (the local catalogue has no teasers).
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnTeaserCountDownListener {
    void onEnd();
}

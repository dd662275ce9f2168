// Stand-in for the Polyv video SDK (not served by any registry): preload callback (nothing is preloaded here).
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnPreloadPlayListener {
    void onPlay();
}

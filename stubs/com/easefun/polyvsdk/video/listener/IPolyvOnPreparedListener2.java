// Stand-in for the Polyv video SDK (not served by any registry): called when the video is prepared.
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnPreparedListener2 {
    void onPrepared();
}

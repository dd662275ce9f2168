// Stand-in for the Polyv video SDK (not served by any registry): the video view's gesture callback (first call of a gesture, finger lifted).
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnGestureSwipeLeftListener {
    void callback(boolean start, boolean end);
}

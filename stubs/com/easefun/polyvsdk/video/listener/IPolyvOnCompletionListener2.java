// Stand-in for the Polyv video SDK (not served by any registry): called when the video has played to its end.
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnCompletionListener2 {
    void onCompletion();
}

// Stand-in for the Polyv video SDK (not served by any registry): called on play, pause and completion.
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnPlayPauseListener {
    void onPlay();
    void onPause();
    void onCompletion();
}

// Stand-in for the dkplayer video library (not served by any registry): told when IjkVideoView's screen mode
// (normal, full screen) or play state changes.
package com.dueeeke.videoplayer.listener;

public interface OnVideoViewStateChangeListener {
    void onPlayerStateChanged(int playerState);

    void onPlayStateChanged(int playState);
}

// Stand-in for the dkplayer video library (not served by any registry): the ijk media player wrapper. It makes the
// IjkMediaPlayer stand-in when the video view prepares and lets a subclass set its options; it decodes nothing.
package com.dueeeke.videoplayer.player;

import android.content.Context;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class IjkPlayer {
    protected final Context mAppContext;
    protected IjkMediaPlayer mMediaPlayer;

    public IjkPlayer(Context context) {
        mAppContext = context.getApplicationContext();
    }

    public void initPlayer() {
        mMediaPlayer = new IjkMediaPlayer();
        setOptions();
    }

    public void setOptions() {
    }

    public void release() {
        mMediaPlayer = null;
    }
}

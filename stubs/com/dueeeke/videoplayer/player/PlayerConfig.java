// Stand-in for the dkplayer video library (not served by any registry): the settings IjkVideoView plays with.
// savingProgress makes a video resume where it was released; autoRotate is kept (no orientation sensor here).
package com.dueeeke.videoplayer.player;

public class PlayerConfig {
    public final boolean mAutoRotate, mSavingProgress;
    public final IjkPlayer mAbstractPlayer;

    private PlayerConfig(Builder b) {
        mAutoRotate = b.autoRotate;
        mSavingProgress = b.savingProgress;
        mAbstractPlayer = b.player;
    }

    public static class Builder {
        private boolean autoRotate, savingProgress;
        private IjkPlayer player;

        public Builder autoRotate() { autoRotate = true; return this; }

        public Builder savingProgress() { savingProgress = true; return this; }

        public Builder setCustomMediaPlayer(IjkPlayer player) { this.player = player; return this; }

        public PlayerConfig build() { return new PlayerConfig(this); }
    }
}

// Stand-in for the dkplayer video library's controller (not served by any registry): a bar over the video with a
// play/pause button showing the play state it is given and the title.
package com.dueeeke.videocontroller;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dueeeke.videoplayer.player.IjkVideoView;

public class StandardVideoController extends FrameLayout {
    private final TextView mButton;
    private IjkVideoView mPlayer;

    public StandardVideoController(Context context) {
        super(context);
        // Only this button is built, unlike the library's controller, which also has a seek bar,
        // times and a full-screen button.
        mButton = new TextView(context);
        mButton.setTextColor(Color.WHITE);
        mButton.setPadding(24, 24, 24, 24);
        mButton.setOnClickListener(v -> {
            if (mPlayer.isPlaying()) mPlayer.pause();
            else mPlayer.start();
        });
        addView(mButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        setPlayState(IjkVideoView.STATE_IDLE);
    }

    public void setMediaPlayer(IjkVideoView player) {
        mPlayer = player;
    }

    public void setPlayState(int playState) {
        String title = mPlayer == null || mPlayer.getTitle() == null ? "" : "  " + mPlayer.getTitle();
        mButton.setText((playState == IjkVideoView.STATE_PLAYING ? "暂停" : "播放") + title);
    }
}

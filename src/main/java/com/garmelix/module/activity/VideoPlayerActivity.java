/*
 * Plays the video named by the "path" intent extra in an IjkVideoView, with a standard controller,
 * auto-rotation, saved progress and accurate seeking enabled on the IJK player. The lifecycle
 * callbacks set the isPause and isDestory flags, and the state listener reads them on every
 * play-state change. A state that reaches prepared or playing while the activity is paused is
 * paused again, and any state change after destruction releases the player. Back presses go to the
 * video view first.
 */
package com.garmelix.module.activity;

import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.dueeeke.videoplayer.player.IjkPlayer;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.garmelix.R;
import com.garmelix.module.activity.base.BaseActivity;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class VideoPlayerActivity extends BaseActivity {

    private IjkVideoView ijkVideoView;

    /**
     * Set in onPause and cleared in onResume; read by the play-state listener.
     */
    private boolean isPause;
    /**
     * Set in onDestroy; once true, every further play-state change releases the player.
     */
    private boolean isDestory;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_video_player);
    }

    @Override
    protected void setTitle() {

    }

    @Override
    protected void initViews() {
        ijkVideoView = (IjkVideoView) findViewById(R.id.video_player);
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void initViewData() {
        // The title is always empty; the source comes from the "path" extra.
        initPlayer("", getIntent().getStringExtra("path"));
    }

    private void initPlayer(String title, String path) {
        final StandardVideoController controller = new StandardVideoController(this);
        PlayerConfig config = new PlayerConfig.Builder()
                .autoRotate()// 开启自动旋转
                .setCustomMediaPlayer(new IjkPlayer(this) {
                    @Override
                    public void setOptions() {
                        //支持拖动快进或后退
                        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek", 1L);
                    }
                }).savingProgress()
                .build();
        ijkVideoView.setPlayerConfig(config);
        ijkVideoView.setUrl(path);
        ijkVideoView.setTitle(title);//设置视频标题
        ijkVideoView.setVideoController(controller); //设置控制器
        ijkVideoView.addOnVideoViewStateChangeListener(new OnVideoViewStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {

            }

            @Override
            public void onPlayStateChanged(int playState) {
                // Playback can reach prepared or playing while the activity is in the background;
                // it is paused again and the controller is told to show the paused state so its
                // controls match.
                if (isPause) {
                    if (playState == IjkVideoView.STATE_PLAYING || playState == IjkVideoView.STATE_PREPARED) {
                        ijkVideoView.pause();
                        controller.setPlayState(IjkVideoView.STATE_PAUSED);
                    }
                }
                if (isDestory) {
                    ijkVideoView.release();
                }
            }
        });
        // Called last, after the config, URL, controller and listener are in place, so the
        // listener sees every state from the start.
        ijkVideoView.start();//开始播放，不调用则不自动播放
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The flag is raised before pausing so the listener treats later playing or prepared
        // states as ones to undo.
        isPause = true;
        ijkVideoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestory = true;
        // The flag is raised first so a state change fired during release triggers another release
        // rather than renewed playback.
        ijkVideoView.release();
    }

    @Override
    public void onBackPressed() {
        // The activity closes only when the video view reports it did not consume the back press.
        if (!ijkVideoView.onBackPressed()) {
            super.onBackPressed();
        }
    }
}

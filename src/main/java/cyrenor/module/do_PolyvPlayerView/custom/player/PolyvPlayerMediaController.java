/*
 * Control bar built in code from four text labels; it shows the playback state of the
 * PolyvVideoView found by initConfig rather than acting on it. A main-thread Runnable writes
 * elapsed and total time, reposts itself every second while the video plays, and stops on its own
 * when playback pauses or finishes. pause and resume drive that loop. The orientation methods
 * switch the hosting activity and show or hide the back label.
 */
package cyrenor.module.do_PolyvPlayerView.custom.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easefun.polyvsdk.video.PolyvVideoView;

import cyrenor.module.do_PolyvPlayerView.R;
import cyrenor.module.do_PolyvPlayerView.custom.util.PolyvScreenUtils;

/**
 * 播放控制栏：返回、播放/暂停、时间、全屏（按钮只作显示）。视频准备好后播放期间每秒刷新时间，播放完时回调 onPlayFinish。
 */
public class PolyvPlayerMediaController extends LinearLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView back, playPause, time, expand;
    private PolyvVideoView videoView;
    private VideoPlayCallbackImpl videoPlayCallback;
    private boolean backInPortrait;

    /**
     * Stops repeating once the video is neither playing nor completed, so after a pause only
     * resume restarts it. Each run that sees the completed state calls onPlayFinish again.
     */
    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            time.setText(PolyvPlayerProgressView.formatTime(videoView.getCurrentPosition()) + " / "
                    + PolyvPlayerProgressView.formatTime(videoView.getDuration()));
            if (videoView.isCompletedState()) {
                playPause.setText(R.string.polyv_play);
                if (videoPlayCallback != null) videoPlayCallback.onPlayFinish();
            } else if (videoView.isPlaying()) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public PolyvPlayerMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        back = addButton(R.string.polyv_back);
        playPause = addButton(R.string.polyv_pause);
        time = addButton(R.string.polyv_time_zero);
        expand = addButton(R.string.polyv_fullscreen);
        // Back stays hidden until landscape or showBackInPortrait, and the bar stays hidden until
        // show.
        back.setVisibility(GONE);
        setVisibility(GONE);
    }

    private TextView addButton(int text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setPadding(24, 16, 24, 16);
        addView(view);
        return view;
    }

    /** parent 中须有 polyv_video_view */
    public void initConfig(ViewGroup parent) {
        // Must run before preparedView or resume, because the refresh loop reads videoView without
        // a null check.
        videoView = parent.findViewById(R.id.polyv_video_view);
    }

    public void setVideoPlayCallback(VideoPlayCallbackImpl videoPlayCallback) {
        this.videoPlayCallback = videoPlayCallback;
    }

    /** 视频准备好后开始刷新 */
    public void preparedView() {
        resume();
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void pause() {
        handler.removeCallbacks(refresh);
        playPause.setText(R.string.polyv_play);
    }

    public void resume() {
        playPause.setText(R.string.polyv_pause);
        // Removing first keeps at most one refresh loop queued, even when resume is called twice.
        handler.removeCallbacks(refresh);
        handler.post(refresh);
    }

    public void changeToLandscape() {
        ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        back.setVisibility(VISIBLE);
    }

    public void changeToPortrait() {
        ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        back.setVisibility(backInPortrait ? VISIBLE : GONE);
    }

    /** 竖屏时也显示返回键 */
    public void showBackInPortrait() {
        // Once set it stays set, so every later changeToPortrait keeps the back label visible.
        backInPortrait = true;
        if (!PolyvScreenUtils.isLandscape(getContext())) back.setVisibility(VISIBLE);
    }

    /** 全屏按钮的可见性（View.VISIBLE / INVISIBLE / GONE） */
    public void set_expand_visible(int visibility) {
        expand.setVisibility(visibility);
    }

    public interface VideoPlayCallbackImpl {
        void onPlayFinish();
    }
}

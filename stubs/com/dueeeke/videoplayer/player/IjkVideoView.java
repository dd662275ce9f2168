// Stand-in for the dkplayer video library's view (not served by any registry): keeps the url, play state and
// position and tells the listeners and the controller as the player does (start: preparing, then prepared and
// playing on the next main-loop turn; pause; completed once the length, read by MediaMetadataRetriever, has played;
// error when a local file is missing). Nothing is decoded or drawn, and there is no full-screen mode.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IjkVideoView extends FrameLayout {
    public static final int STATE_ERROR = -1, STATE_IDLE = 0, STATE_PREPARING = 1, STATE_PREPARED = 2,
            STATE_PLAYING = 3, STATE_PAUSED = 4, STATE_PLAYBACK_COMPLETED = 5;
    private static final Map<String, Long> SAVED_PROGRESS = new HashMap<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<OnVideoViewStateChangeListener> mListeners = new ArrayList<>();
    private PlayerConfig mConfig = new PlayerConfig.Builder().build();
    private StandardVideoController mController;
    private String mUrl, mTitle;
    private int mPlayState = STATE_IDLE;
    private long mPosition, mDuration, mStartedAt;
    /**
     * In this stub, completion is only a main-thread timer set for the length still to play,
     * whereas dkplayer's view completes when its media player reports the end of the stream.
     */
    private final Runnable mComplete = () -> {
        mPosition = mDuration;
        SAVED_PROGRESS.remove(mUrl);
        setPlayState(STATE_PLAYBACK_COMPLETED);
    };

    public IjkVideoView(Context context) { super(context); }

    public IjkVideoView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setPlayerConfig(PlayerConfig config) { mConfig = config; }

    public void setUrl(String url) { mUrl = url; }

    public void setTitle(String title) { mTitle = title; }

    public String getTitle() { return mTitle; }

    public void setVideoController(StandardVideoController controller) {
        removeView(mController);
        mController = controller;
        controller.setMediaPlayer(this);
        controller.setPlayState(mPlayState);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void addOnVideoViewStateChangeListener(OnVideoViewStateChangeListener l) { mListeners.add(l); }

    public void start() {
        if (mPlayState == STATE_PAUSED || mPlayState == STATE_PREPARED) play();
        if (mPlayState != STATE_IDLE && mPlayState != STATE_ERROR && mPlayState != STATE_PLAYBACK_COMPLETED) return;
        if (mConfig.mAbstractPlayer != null) mConfig.mAbstractPlayer.initPlayer();
        setPlayState(STATE_PREPARING);
        mHandler.post(() -> {
            if (mUrl == null || (!mUrl.contains("://") && !new File(mUrl).isFile())) {
                setPlayState(STATE_ERROR);
                return;
            }
            mDuration = readDuration(mUrl);
            Long saved = mConfig.mSavingProgress ? SAVED_PROGRESS.get(mUrl) : null;
            mPosition = saved == null ? 0 : saved;
            setPlayState(STATE_PREPARED);
            if (mPlayState == STATE_PREPARED) play(); // unless a listener paused it
        });
    }

    private void play() {
        mStartedAt = SystemClock.uptimeMillis();
        setPlayState(STATE_PLAYING);
        if (mDuration > 0) mHandler.postDelayed(mComplete, mDuration - mPosition);
    }

    public void pause() {
        if (mPlayState != STATE_PLAYING && mPlayState != STATE_PREPARED) return;
        mPosition = getCurrentPosition();
        mHandler.removeCallbacks(mComplete);
        setPlayState(STATE_PAUSED);
    }

    public void release() {
        if (mPlayState == STATE_IDLE) return;
        if (mConfig.mSavingProgress && mPlayState != STATE_PLAYBACK_COMPLETED && mUrl != null)
            SAVED_PROGRESS.put(mUrl, getCurrentPosition());
        mHandler.removeCallbacksAndMessages(null);
        if (mConfig.mAbstractPlayer != null) mConfig.mAbstractPlayer.release();
        mPosition = 0;
        setPlayState(STATE_IDLE);
    }

    /**
     * Here the position is the main-loop clock time since play() added to the saved position, not
     * a decoder's position as in dkplayer, so it advances with no frames decoded. Example: at 2000
     * ms, 1500 ms after play(), it gives 3500 ms, capped at the length.
     */
    public long getCurrentPosition() {
        if (mPlayState != STATE_PLAYING) return mPosition;
        long pos = mPosition + SystemClock.uptimeMillis() - mStartedAt;
        return mDuration > 0 ? Math.min(pos, mDuration) : pos;
    }

    public boolean isPlaying() { return mPlayState == STATE_PLAYING; }

    public int getCurrentPlayState() { return mPlayState; }

    /** Back would first leave full screen; with no full-screen mode the player never takes it. */
    public boolean onBackPressed() { return false; }

    private void setPlayState(int state) {
        mPlayState = state;
        if (mController != null) mController.setPlayState(state);
        for (OnVideoViewStateChangeListener l : new ArrayList<>(mListeners)) l.onPlayStateChanged(state);
    }

    /**
     * This stub reads the length with MediaMetadataRetriever rather than asking a media player.
     * When that read fails it returns 0, and play() then never sets a completion timer.
     */
    private static long readDuration(String url) {
        MediaMetadataRetriever r = new MediaMetadataRetriever();
        try {
            if (url.contains("://")) r.setDataSource(url, new HashMap<>());
            else r.setDataSource(url);
            String ms = r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return ms == null ? 0 : Long.parseLong(ms);
        } catch (RuntimeException e) { // not something the retriever can read: length unknown
            return 0;
        } finally {
            try { r.release(); } catch (Exception ignored) { }
        }
    }
}

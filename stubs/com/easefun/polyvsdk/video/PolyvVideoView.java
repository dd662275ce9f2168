// Stand-in for the Polyv SDK's video view (not served by any registry): a renderer that decodes nothing. setVid
// looks the video up first in the download folder (a finished download: its <vid>.json is copied last), then,
// unless only the local copy may play, in the catalogue (see PolyvSDKClient), and plays it as a player would:
// buffering indicator and info 701/702 while it prepares, the prepared listeners, then playing on a clock
// (position, pause, seek, completion after the entry's duration) with the play / pause / completion listeners.
// A video it cannot find gives onVideoPlayError (1: not in the catalogue, 2: no local copy); an entry without its
// media file gives onError. The gesture listeners are kept but not called: no job of the project drives touches.
package com.easefun.polyvsdk.video;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import com.easefun.polyvsdk.PolyvSDKClient;
import com.easefun.polyvsdk.vo.PolyvVideoVO;

import java.io.File;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class PolyvVideoView extends PolyvVideoViewListenerEvent {
    private static final int ERROR = -1, IDLE = 0, PREPARING = 1, PREPARED = 2, PLAYING = 3, PAUSED = 4, COMPLETED = 5;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int state = IDLE, duration, position, resumePosition = -1, bitrate, videoLayout;
    private long startedAt;
    private String vid;
    private boolean mustFromLocal;
    private File mediaFile;
    private IjkMediaPlayer mediaPlayer;
    private View mediaController, bufferingIndicator;

    public PolyvVideoView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setMediaController(View controller) { mediaController = controller; }
    public void setPlayerBufferingIndicator(View indicator) { bufferingIndicator = indicator; }
    public void setNeedGestureDetector(boolean need) { }

    // The local catalogue has no ads, teasers, questions, subtitles, preload or marquee: these switches change nothing.
    public void setOpenAd(boolean open) { }
    public void setOpenTeaser(boolean open) { }
    public void setOpenQuestion(boolean open) { }
    public void setOpenSRT(boolean open) { }
    public void setOpenPreload(boolean open, int seconds) { }
    public void setOpenMarquee(boolean open) { }
    public void setAutoContinue(boolean autoContinue) { }

    public void setVideoLayout(int layout) { videoLayout = layout; }

    /** Only video is played here (no audio-only mode). */
    public String getPriorityMode() { return "video"; }

    public void setVid(String vid) { setVid(vid, 0, false); }

    public void setVid(String vid, int bitrate, boolean mustFromLocal) {
        release();
        this.vid = vid;
        this.bitrate = bitrate;
        this.mustFromLocal = mustFromLocal;
        position = 0;
        PolyvVideoVO video = null;
        File local = PolyvSDKClient.getInstance().getDownloadDir();
        File dir = local != null && new File(local, vid + ".json").isFile() ? local : mustFromLocal ? null : PolyvSDKClient.getInstance().getCatalogDir();
        try {
            video = PolyvSDKClient.readVideoVO(dir, vid);
            if (video != null) duration = parseDuration(video.getDuration());
        } catch (Exception e) {
            video = null; // an unreadable entry counts as a missing one
        }
        if (video == null) {
            state = ERROR;
            if (videoPlayErrorListener != null) videoPlayErrorListener.onVideoPlayError(mustFromLocal ? 2 : 1);
            return;
        }
        if (videoStatusListener != null) videoStatusListener.onStatus(video.getStatus());
        mediaFile = new File(dir, vid + ".mp4");
        if (!mediaFile.isFile()) {
            state = ERROR;
            if (errorListener != null) errorListener.onError();
            return;
        }
        mediaPlayer = new IjkMediaPlayer();
        state = PREPARING;
        if (bufferingIndicator != null) bufferingIndicator.setVisibility(VISIBLE);
        if (infoListener != null) infoListener.onInfo(MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
        handler.post(prepare);
    }

    private final Runnable prepare = () -> {
        state = PREPARED;
        if (bufferingIndicator != null) bufferingIndicator.setVisibility(GONE);
        if (infoListener != null) infoListener.onInfo(MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
        // The player handed to the ijkplayer onPrepared listener is a new IjkMediaPlayer that was
        // never given a data source, so its own duration and position do not follow this view's
        // clock; in ijkplayer that callback receives the player that has just prepared the media.
        if (ijkPreparedListener != null) ijkPreparedListener.onPrepared(mediaPlayer);
        if (preparedListener != null) preparedListener.onPrepared();
        if (resumePosition >= 0) position = resumePosition;
        resumePosition = -1;
        start();
    };

    private final Runnable complete = () -> {
        position = duration;
        state = COMPLETED;
        if (playPauseListener != null) playPauseListener.onCompletion();
        if (completionListener != null) completionListener.onCompletion();
    };

    /** "hh:mm:ss" (or "mm:ss", "ss") in milliseconds. */
    private static int parseDuration(String hms) {
        double seconds = 0;
        for (String part : hms.split(":")) seconds = seconds * 60 + Double.parseDouble(part);
        return (int) (seconds * 1000);
    }

    public void start() {
        if (state == COMPLETED && position >= duration) position = 0;
        if (state != PREPARED && state != PAUSED && state != COMPLETED) return;
        state = PLAYING;
        startedAt = SystemClock.uptimeMillis();
        handler.postDelayed(complete, duration - position);
        if (playPauseListener != null) playPauseListener.onPlay();
    }

    public void pause() {
        if (state != PLAYING) return;
        position = getCurrentPosition();
        state = PAUSED;
        handler.removeCallbacks(complete);
        if (playPauseListener != null) playPauseListener.onPause();
    }

    public void seekTo(long ms) {
        position = (int) Math.max(0, Math.min(ms, duration));
        if (state != PLAYING) return;
        startedAt = SystemClock.uptimeMillis();
        handler.removeCallbacks(complete);
        handler.postDelayed(complete, duration - position);
    }

    public int getCurrentPosition() {
        return state == PLAYING ? (int) Math.min(duration, position + SystemClock.uptimeMillis() - startedAt) : position;
    }

    public int getDuration() { return duration; }
    public boolean isPlaying() { return state == PLAYING; }
    public boolean isInPlaybackState() { return state >= PREPARED; }
    public boolean isCompletedState() { return state == COMPLETED; }
    public boolean isExceptionCompleted() { return state == ERROR; }

    /** Lets the player go; the video and its position are kept for onActivityResume. */
    public void release() {
        position = getCurrentPosition();
        handler.removeCallbacks(prepare);
        handler.removeCallbacks(complete);
        if (bufferingIndicator != null) bufferingIndicator.setVisibility(GONE);
        state = IDLE;
        resumePosition = -1;
        mediaPlayer = null;
    }

    /** As release; with forget the video is forgotten too, so onActivityResume does not open it again. */
    public void release(boolean forget) {
        release();
        if (forget) vid = null;
    }

    public void stopPlayback() {
        release();
        position = 0;
    }

    /** Plays on after a pause, or opens the released video again at the position it had. */
    public void onActivityResume() {
        if (state == PAUSED) {
            start();
        } else if (state == IDLE && vid != null) {
            int at = position;
            setVid(vid, bitrate, mustFromLocal);
            resumePosition = at;
        }
    }

    /** Brightness 0..100 of the activity's window (the system setting while the window has none). */
    public int getBrightness(Activity activity) {
        float b = activity.getWindow().getAttributes().screenBrightness;
        if (b < 0) b = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 127) / 255f;
        return Math.round(b * 100);
    }

    public void setBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = brightness / 100f;
        activity.getWindow().setAttributes(params);
    }

    /** Music volume 0..100. */
    public int getVolume() {
        AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        return am.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public void setVolume(int volume) {
        AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        am.setStreamVolume(AudioManager.STREAM_MUSIC, volume * am.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 100, 0);
    }

    /** Touches are not turned into gestures here, so there is no gesture state to clear. */
    public void clearGestureInfo() { }
}

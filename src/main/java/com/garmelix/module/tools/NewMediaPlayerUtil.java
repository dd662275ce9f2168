/*
 * Plays one audio file from a URL through a single shared MediaPlayer and keeps a play button, a
 * seek bar and two time labels in step with it. init binds the views and must run before playUrl,
 * which creates the player on first use, resets it and prepares it asynchronously; onPrepared then
 * starts playback and begins the progress loop. A Handler re-posts SHOW_PROGRESS about once a
 * second while playing to move the bar and the current-time label, and the seek bar listener
 * suspends that loop while the user drags and seeks on release. mCurrentState follows the player's
 * lifecycle and gates every call into MediaPlayer, while completion and errors reset the views and
 * notify the listener.
 */
package com.garmelix.module.tools;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garmelix.R;
import com.garmelix.module.bean.FileBean;
import com.garmelix.module.listener.OnAudioPlayListener;

import java.util.Formatter;
import java.util.Locale;

/**
 * 功能：录音播放
 */
public class NewMediaPlayerUtil implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {

    /**
     * What-code of the Handler message that drives the periodic progress update.
     */
    private static final int SHOW_PROGRESS = 2;
    /**
     * Every caller shares this one instance, so calling init for a new set of views replaces the
     * views bound before.
     */
    private static NewMediaPlayerUtil instance = new NewMediaPlayerUtil();
    private int mCurrentBufferPercentage = 0;
    private MediaPlayer mMediaPlayer;
    /**
     * Position in ms requested through seekTo while the player was not ready; onPrepared applies
     * it.
     */
    private int mSeekWhenPrepared;
    private String playUrl;
    /**
     * Set by playUrl; until then setProgress leaves the views alone.
     */
    private boolean isCallPlayMethod;
    private TextView mCurrentTime, mEndTime;
    private SeekBar skbProgress;
    private StringBuilder mFormatBuilder;
    private Formatter mFormatter;
    /**
     * True while the user holds the seek bar thumb; setProgress skips updates and the handler
     * stops re-posting.
     */
    private boolean mDragging;
    private ImageView ivPlay;
    private FileBean audioData;
    private OnAudioPlayListener mAudioPlayListener;

    public static NewMediaPlayerUtil getInstance() {
        return instance;
    }

    /**
     * 设置音频播放结束的监听
     *
     * @param mAudioPlayListener OnAudioPlayListener
     */
    public void setOnAudioPlayListener(OnAudioPlayListener mAudioPlayListener) {
        this.mAudioPlayListener = mAudioPlayListener;
    }

    /**
     * Must run before playUrl, because initMediaPlayer calls setMax on skbProgress. It sets the
     * state back to idle without releasing a player that already exists.
     */
    public void init(ImageView ivPlay, TextView currentTime, TextView endTime, SeekBar progress, FileBean audioData) {
        this.audioData = audioData;
        this.ivPlay = ivPlay;
        skbProgress = progress;

        mCurrentTime = currentTime;
        mEndTime = endTime;
        // The Formatter appends into mFormatBuilder, which stringForTime empties before each use.
        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());

        skbProgress.setOnSeekBarChangeListener(new SeekBarChangeEvent());
        mCurrentState = STATE_IDLE;
    }

    /**
     * Restores the not-playing look: play icon, empty bar, the total length text from
     * audioData.getExt3() and 00:00.
     */
    public void resetViewData() {
        if (ivPlay != null) {
            ivPlay.setImageResource(R.mipmap.submit_course_work_voice_play);
        }
        if (skbProgress != null) {
            skbProgress.setProgress(0);
        }
        if (mEndTime != null) {
            mEndTime.setText(audioData.getExt3());
        }
        if (mCurrentTime != null) {
            mCurrentTime.setText("00:00");
        }
    }

    /**
     * The url is kept so that start can prepare it again later. reset is needed before
     * setDataSource on a reused player. An exception from either call leaves the state ERROR, so
     * the next start retries playUrl.
     */
    public void playUrl(String url) {
        try {
            playUrl = url;
            isCallPlayMethod = true;
            if (mMediaPlayer == null) {
                initMediaPlayer();
            }
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(url);
            mMediaPlayer.prepareAsync();
            mCurrentState = STATE_PREPARING;
        } catch (Exception ex) {
            mCurrentState = STATE_ERROR;
            ex.printStackTrace();
        }
        Log.e("mediaPlayer", "playUrl state = " + mCurrentState);
    }

    /**
     * Pauses only when the player is prepared and actually playing; in any other state this does
     * nothing.
     */
    public void pause() {
        Log.e("mediaPlayer", "pause");
        if (isInPlaybackState()) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
                mCurrentState = STATE_PAUSED;
            }
        }
    }

    /**
     * After release the field is nulled, so the next playUrl builds a fresh player through
     * initMediaPlayer.
     */
    public void stopPlayback() {
        Log.e("mediaPlayer", "stopPlayback");
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
            mCurrentState = STATE_IDLE;
        }
    }

    private void initMediaPlayer() {
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setOnBufferingUpdateListener(this);
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnErrorListener(this);

        // The bar counts thousandths of the duration whatever the file length; setProgress and the
        // seek listener both scale by this max.
        skbProgress.setMax(1000);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mCurrentState = STATE_PREPARED;

        // Applies a seek that was requested before preparation finished.
        if (mSeekWhenPrepared != 0) seekTo(mSeekWhenPrepared);
        // PREPARED counts as a playback state, so start runs the player here instead of preparing
        // again.
        start();
        show();
        Log.e("mediaPlayer", "onPrepared");
    }

    /**
     * When no prepared player exists (idle, preparing or error), this calls playUrl with the last
     * url; that prepares again, and onPrepared then calls back into start.
     */
    public void start() {
        if (isInPlaybackState()) {
            mMediaPlayer.start();
            mCurrentState = STATE_PLAYING;
        } else {
            playUrl(playUrl);
        }
    }

    /**
     * isInPlaybackState treats PREPARED, PLAYING, PAUSED and PLAYBACK_COMPLETED as states in which
     * MediaPlayer calls are allowed.
     */
    private int mCurrentState = STATE_IDLE;
    private final static int STATE_ERROR = -1;
    private final static int STATE_IDLE = 0;
    private final static int STATE_PREPARING = 1;
    private final static int STATE_PREPARED = 2;
    private final static int STATE_PLAYING = 3;
    private final static int STATE_PAUSED = 4;
    private final static int STATE_PLAYBACK_COMPLETED = 5;

    @Override
    public void onCompletion(MediaPlayer mp) {
        mCurrentState = STATE_PLAYBACK_COMPLETED;
        resetViewData();

        LogUtils.i("handle xxx onCompletion = ");
        if (mAudioPlayListener != null) {
            mAudioPlayListener.onAudioPlayFinish();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        mCurrentState = STATE_ERROR;
        resetViewData();
        if (mAudioPlayListener != null) {
            mAudioPlayListener.onAudioPlayFinish();
        }
        return true;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // Percent from 0 to 100, read by setProgress for the secondary progress.
        mCurrentBufferPercentage = percent;
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int pos;
            switch (msg.what) {
                case SHOW_PROGRESS:
                    pos = setProgress();
                    // The message is re-posted only while playing and not dragging, so pause,
                    // completion or a drag ends the loop; show starts it again.
                    if (!mDragging && isPlaying()) {
                        msg = obtainMessage(SHOW_PROGRESS);
                        // This waits until the next whole second of playback so the label changes
                        // on the second. For example, at pos 2350 ms the delay is 1000 - 350 = 650
                        // ms.
                        int delayMillis = (1000 - (pos % 1000));
                        LogUtils.i("handle xxx pos = " + pos + ", delayMillis = " + delayMillis);

                        sendMessageDelayed(msg, delayMillis);
                    }
                    break;
            }
        }
    };

    /**
     * Called from onPrepared and after a drag. It updates the views at once and then queues the
     * message that keeps the loop running.
     */
    public void show() {
        setProgress();

        mHandler.sendEmptyMessage(SHOW_PROGRESS);
    }

    /**
     * Returns the playback position in ms, or 0 when no update is due. For example, 30000 ms of
     * 120000 gives 0.25 × 1000 = 250 on the bar.
     */
    protected int setProgress() {
        if (mMediaPlayer == null || mDragging || !isCallPlayMethod || !isPlaying()) {
            return 0;
        }
        int position = mMediaPlayer.getCurrentPosition();
        int duration = mMediaPlayer.getDuration();
        if (skbProgress != null) {
            // When the length is unknown the duration is not positive, so the bar is disabled
            // instead of given a value.
            if (duration > 0) {
                skbProgress.setEnabled(true);
                double value = position * 1.0 / duration;
                skbProgress.setProgress((int) (value * skbProgress.getMax()));
            } else skbProgress.setEnabled(false);

            // Multiplying the percent by 10 maps 0 to 100 onto the 0 to 1000 bar; from 95 percent
            // on, the secondary bar is drawn full.
            if (mCurrentBufferPercentage >= 95) skbProgress.setSecondaryProgress(skbProgress.getMax());
            else
                skbProgress.setSecondaryProgress(mCurrentBufferPercentage * 10);
        }
        LogUtils.i("handle xxx setProgress position = " + position + ", duration = " + duration);

        if (mEndTime != null) mEndTime.setText(audioData.getExt3());
        if (mCurrentTime != null) mCurrentTime.setText(stringForTime(position));
        return position;
    }

    /**
     * Formats as mm:ss, or as h:mm:ss from one hour up. For example, 3725000 ms is 3725 s, which
     * gives 1:02:05.
     */
    private String stringForTime(int timeMs) {
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        mFormatBuilder.setLength(0);
        if (hours > 0) return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        else return mFormatter.format("%02d:%02d", minutes, seconds).toString();
    }

    private class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only drags by the user update the label here; the calls setProgress makes arrive
            // with fromUser false.
            if (!fromUser) return;

            // Maps the bar value back to ms, with a long product so it cannot overflow int. For
            // example, 250 of 1000 on 120000 ms gives 30000.
            long newposition = (long) getDuration() * progress / skbProgress.getMax();

            if (mCurrentTime != null) mCurrentTime.setText(stringForTime((int) newposition));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            mDragging = true;

            // By removing these pending progress messages we make sure
            // that a) we won't update the progress while the user adjusts
            // the seekbar and b) once the user is done dragging the thumb
            // we will post one of these messages to the queue again and
            // this ensures that there will be exactly one message queued up.
            mHandler.removeMessages(SHOW_PROGRESS);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The seek is done once on release instead of on every move, and only when the player
            // is prepared.
            if (isInPlaybackState()) {
                long newposition = (long) mMediaPlayer.getDuration() * seekBar.getProgress() / skbProgress.getMax();
                mMediaPlayer.seekTo((int) newposition);
            }

            mDragging = false;
            // Restarts the progress loop that onStartTrackingTouch removed.
            NewMediaPlayerUtil.this.show();
        }
    }

    /**
     * -1 means there is no prepared player.
     */
    public int getDuration() {
        if (isInPlaybackState()) return mMediaPlayer.getDuration();

        return -1;
    }

    public int getCurrentPosition() {
        if (isInPlaybackState()) return mMediaPlayer.getCurrentPosition();
        return 0;
    }

    /**
     * While the player is not ready, the seek is kept for onPrepared, and only the latest request
     * is kept.
     */
    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            mMediaPlayer.seekTo(msec);
            mSeekWhenPrepared = 0;
        } else mSeekWhenPrepared = msec;
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    /**
     * Check whether the last action reported by the media player allows us to perform the given action
     * 检查媒体播放器报告的最后一个操作是否允许我们执行给定的操作
     */
    private boolean isInPlaybackState() {
        return (mMediaPlayer != null &&
                mCurrentState != STATE_ERROR &&
                mCurrentState != STATE_IDLE &&
                mCurrentState != STATE_PREPARING);
    }
}

/*
 * Drives one MediaRecorder from a main-thread Handler. startRecord sets up an AAC recording in an
 * MPEG-4 file and schedules tick, which counts seconds and reschedules itself every second until
 * the limit. pauseRecord and resumeRecord stop and restart the ticks along with the recorder, and
 * stopRecord cancels them and releases it. The recorder, counters and listener belong to the
 * single shared instance, so starting a new recording ends any earlier one.
 */
package com.garmelix.module.tools;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.garmelix.module.listener.OnAudioRecordListener;

/**
 * 录音：MediaRecorder 录到给定文件，每秒报一次已录秒数，到时长上限自动结束。
 */
public class MediaRecorderUtil {
    private static final MediaRecorderUtil instance = new MediaRecorderUtil();
    /**
     * Ticks and listener callbacks run on the main thread, whichever thread started the recording.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaRecorder recorder;
    private OnAudioRecordListener listener;
    private int seconds, maxSeconds;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            seconds++;
            if (listener != null) listener.onAudioRecording(seconds);
            // With maxSeconds 60, the 60th tick reports 60, then stops and fires the finish
            // callback; a limit of 0 or less ends on the first tick.
            if (seconds >= maxSeconds) {
                stopRecord();
                if (listener != null) listener.onAudioRecordFinish();
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public static MediaRecorderUtil getInstance() {
        return instance;
    }

    public void setOnAudioRecordListener(OnAudioRecordListener listener) {
        this.listener = listener;
    }

    public void startRecord(String path, int maxSeconds) {
        // Releases any earlier recorder and cancels its pending tick before the counters are
        // reset.
        stopRecord();
        this.maxSeconds = maxSeconds;
        seconds = 0;
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(path);
            recorder.prepare();
            recorder.start();
            handler.postDelayed(tick, 1000);
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
            // On any setup failure the half-built recorder is released and no tick remains
            // scheduled.
            stopRecord();
        }
    }

    public void pauseRecord() {
        if (recorder == null) return;
        handler.removeCallbacks(tick);
        // Ticks are removed first, so no seconds are added while paused; the part of a second
        // already elapsed before pausing is not counted.
        recorder.pause();
    }

    public void resumeRecord() {
        if (recorder == null) return;
        recorder.resume();
        handler.postDelayed(tick, 1000);
    }

    public void stopRecord() {
        // Pending ticks are cancelled even when no recorder exists.
        handler.removeCallbacks(tick);
        if (recorder == null) return;
        try {
            // stop can throw, for example right after start with no data recorded; the error is
            // only logged so release still runs.
            recorder.stop();
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        recorder.release();
        recorder = null;
    }
}

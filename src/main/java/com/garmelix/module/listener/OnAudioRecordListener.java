/*
 * Callback pair for recording progress, reported each second, and automatic completion at the
 * limit.
 */
package com.garmelix.module.listener;

public interface OnAudioRecordListener {
    // 已录制的秒数
    void onAudioRecording(int duration);

    // 录到时长上限时结束
    void onAudioRecordFinish();
}

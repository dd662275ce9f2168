/*
 * Callback notified when audio playback finishes; it has one method.
 */
package com.garmelix.module.listener;

public interface OnAudioPlayListener {
    void onAudioPlayFinish();
}

package com.alrivik.feature.video.player;

/**
 * Listens on player state changes.
 */
public interface StateListener {

    /**
     * Called on player state changed. 
     * 
     * @param ready Whether video is ready.
     * @param seeking Indicates whether seeking.
     * @param live Whether is live stream.
     * @param duration Video duration.
     * @param position Current play position.
     * @param force Forced to update UI.
     */
    void onStateChanged(boolean ready, boolean seeking, boolean live, int duration, int position, boolean force);
}

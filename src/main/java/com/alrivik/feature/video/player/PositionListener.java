package com.alrivik.feature.video.player;

/**
 * Listens on player position changes.
 */
public interface PositionListener {

    /**
     * Called on position changed. 
     * 
     * @param ready Whether video is ready.
     * @param loading Indicates whether buffering or not.
     * @param progress Current progress.
     * @param quality Current video quality.
     */
    void onPositionChanged(boolean ready, boolean loading, int progress, int quality);
}

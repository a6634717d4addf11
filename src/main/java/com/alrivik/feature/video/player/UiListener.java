package com.alrivik.feature.video.player;

/**
 * Listens on UI states.
 */
public interface UiListener {

    /**
     * Called when the UI state changes.
     * 
     * @param ready whether the video is ready.
     * @param canSwitch whether it can switch to previous or next video.
     */
    void onUiChanged(boolean ready, boolean canSwitch);
}

package com.alrivik.feature.video.player.binder;

/**
 * Holder of an integer id. 
 */
public interface ViewIdProvider {
    /**
     * 
     * @return the id.
     */
    int getViewId();
}

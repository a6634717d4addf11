package com.alrivik.feature.video.player.mapping;

/**
 * Applies the value a view's rules give in the current states.
 */
public interface ViewUpdater {
    /**
     * @param param the value of the view's last matching rule, or null when none matches.
     */
    void onItemUpdated(int viewId, Object param);
}

package com.alrivik.feature.video.player.panel;

/**
 * A view's visibility in the secondary panel's rules.
 */
public final class VisibilityItem {
    /**
     * false sets GONE, so the hidden view also frees its space.
     */
    public boolean visible;

    public VisibilityItem(boolean visible) {
        this.visible = visible;
    }
}

package com.alrivik.feature.video.player.state;

import com.alrivik.feature.video.player.binder.ViewIdProvider;

/**
 * Whether the controls are shown over the video.
 */
public enum HoverState implements ViewIdProvider {
    /**
     * Single-bit masks, so a rule mask of 3 matches either state.
     */
    HoverOn(1),
    HoverOff(2);

    public final int mask;

    HoverState(int mask) {
        this.mask = mask;
    }

    @Override
    public int getViewId() {
        return mask;
    }
}

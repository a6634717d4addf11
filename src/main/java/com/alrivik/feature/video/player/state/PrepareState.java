package com.alrivik.feature.video.player.state;

import com.alrivik.feature.video.player.binder.ViewIdProvider;

/**
 * Whether the video plays; the play buttons show it.
 */
public enum PrepareState implements ViewIdProvider {
    /**
     * Single-bit masks, so a rule mask of 3 matches either state.
     */
    Prepare(1),
    Playing(2);

    public final int mask;

    PrepareState(int mask) {
        this.mask = mask;
    }

    @Override
    public int getViewId() {
        return mask;
    }
}

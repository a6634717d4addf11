package com.alrivik.feature.video.player.state;

import com.alrivik.feature.video.player.binder.ViewIdProvider;

/**
 * Whether the full-screen controls are locked.
 */
public enum LockState implements ViewIdProvider {
    /**
     * ALL is UnLock | Locked, which is 1 | 2.
     */
    UnLock(1),
    Locked(2);

    /** Matches either state. */
    public static final int ALL = 3;
    public final int mask;

    LockState(int mask) {
        this.mask = mask;
    }

    @Override
    public int getViewId() {
        return mask;
    }
}

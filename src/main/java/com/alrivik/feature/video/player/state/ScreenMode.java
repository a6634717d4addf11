package com.alrivik.feature.video.player.state;

import com.alrivik.feature.video.player.binder.ViewIdProvider;

/**
 * The player in the page or in full screen.
 */
public enum ScreenMode implements ViewIdProvider {
    /**
     * Single-bit flags, so a rule mask of 3 matches either mode.
     */
    MiniScreen(1),
    FullScreen(2);

    public final int flag;

    ScreenMode(int flag) {
        this.flag = flag;
    }

    @Override
    public int getViewId() {
        return flag;
    }
}

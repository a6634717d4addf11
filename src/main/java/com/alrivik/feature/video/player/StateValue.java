/*
 * Value ControlsPresenter maps to a view id per screen mode: a visibility flag, plus a screen mode
 * that only the mode constructor sets, always as visible.
 */
package com.alrivik.feature.video.player;

import com.alrivik.feature.video.player.state.ScreenMode;

final class StateValue {

    public boolean visible;
    public ScreenMode screenMode;

    StateValue(boolean visible) {
        this.visible = visible;
        this.screenMode = null;
    }

    StateValue(ScreenMode screenMode) {
        this.visible = true;
        this.screenMode = screenMode;
    }
}

/*
 * Gives presenters the shared player state and the binder that holds the items.
 */
package com.alrivik.feature.video.player.binder;

import com.alrivik.feature.video.player.PlayerState;

public interface PresenterHost {
    PlayerState getState();
    ViewBinder getPool();
}

/*
 * Polling runnable that reads the controller's position and, only when not seeking and the
 * duration is positive, stores it and tells the state listeners without forcing.
 */
package com.alrivik.feature.video.player;

/**
 * Polling position.
 */
final class ProgressTask implements Runnable {
    final PlayerView controller;

    ProgressTask(PlayerView controller) {
        this.controller = controller;
    }

    @Override public final void run() {
        PlayerState state = controller.state;
        int pos = controller.getCurrentPosition();
        if (!state.seeking && state.duration > 0) {
            state.position = pos;
            state.notifyStateListeners(false);
        }
        // Reschedules on every run, even when the position was skipped.
        controller.scheduleProgress();
    }
}

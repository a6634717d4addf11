/*
 * While the user is seeking, it calls scheduleHide again to put off hiding; otherwise it sends
 * event 10008 to the controller.
 */
package com.alrivik.feature.video.player;

/**
 * Hide UI if not seeking.
 */
final class DelayedHideTask implements Runnable {
    final PlayerView controller;

    DelayedHideTask(PlayerView controller) {
        this.controller = controller;
    }

    @Override public final void run() {
        if (controller.state.seeking) {
            controller.scheduleHide();
        } else {
            controller.onObjectEvent(10008, null, null);
        }
    }
}

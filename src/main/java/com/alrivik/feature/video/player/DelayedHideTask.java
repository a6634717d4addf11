package com.alrivik.feature.video.player;

/**
 * Hide UI if not seeking.
 */
final class DelayedHideTask implements Runnable {
    final VideoController controller;

    DelayedHideTask(VideoController controller) {
        this.controller = controller;
    }

    @Override public final void run() {
        // While the user is seeking, hiding is postponed by rescheduling instead of dispatching.
        if (controller.state.seeking) {
            controller.resetHide();
        } else {
            controller.dispatch(10008, null, null);
        }
    }
}

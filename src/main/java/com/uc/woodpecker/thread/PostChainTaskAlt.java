package com.uc.woodpecker.thread;

/**
 * Runs the work, then posts the callback to the callback handler.
 * This variant is used when the work runs on the captured looper.
 */
final class PostChainTaskAlt implements Runnable {
    final DispatchTask wrapper;

    PostChainTaskAlt(DispatchTask wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public final void run() {
        // The callback is posted only after the work returns normally; a throwing work task skips
        // it.
        wrapper.task.run();
        wrapper.callbackHandler.post(wrapper.callback);
    }
}

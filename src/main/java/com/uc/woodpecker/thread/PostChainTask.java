package com.uc.woodpecker.thread;

/**
 * Runs the work, then posts the callback to the callback handler.
 * Used when the work runs on the main thread.
 */
final class PostChainTask implements Runnable {
    final DispatchTask wrapper;

    PostChainTask(DispatchTask wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public final void run() {
        // The callback is posted only after the work returns; if the work throws, the callback is
        // never posted.
        wrapper.task.run();
        wrapper.callbackHandler.post(wrapper.callback);
    }
}

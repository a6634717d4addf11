package com.uc.woodpecker.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Variant of {@link Handler} that carries a name shown by {@link #toString()}.
 */
public class NamedHandler extends Handler {
    private String name;

    public NamedHandler(String name, Looper looper) {
        super(looper);
        this.name = name;
    }

    @Override
    public String toString() {
        // The name shows in the handler's string form, e.g. "HandlerEx (WorkHandler) {}".
        return "HandlerEx (" + this.name + ") {}";
    }

    /**
     * Delegates to {@code super}.
     */
    @Override
    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        // Both overrides only delegate, so queueing and dispatch behave exactly as in Handler.
        return super.sendMessageAtTime(msg, uptimeMillis);
    }

    /**
     * Dispatches the message to the handler.
     */
    @Override
    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
    }
}

package com.uc.woodpecker.handler;

import android.os.Looper;

import com.uc.woodpecker.thread.NamedHandler;

/**
 * NamedHandler bound to the given looper under a thread name.
 */
public class LooperHandler extends NamedHandler {

    public LooperHandler(String threadName, Looper looper) {
        super(threadName, looper);
    }
}

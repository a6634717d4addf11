package com.uc.woodpecker.handler;

import android.os.Looper;

import com.uc.woodpecker.base.BaseHandler;

/**
 * BaseHandler bound to the given looper under a thread name.
 */
public class LooperHandler extends BaseHandler {

    public LooperHandler(String threadName, Looper looper) {
        super(threadName, looper);
    }
}

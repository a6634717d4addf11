/*
 * Base class for the message-driven controllers. It supplies empty handlers for messages,
 * notifications, pause and resume, and keeps the activity and window context that onAttach stores.
 * The navigator getters read from that context.
 */
package com.alrivik.base.controller;

import android.app.Activity;
import android.os.Message;

import com.alrivik.base.window.WindowContext;
import com.alrivik.feature.base.MessageHandler;
import com.alrivik.ui.window.stack.NavigatorBase;

/**
 * Base of every controller. ControllerManager creates a controller on its first message with the
 * no-arg constructor and then calls onAttach.
 */
public abstract class BaseController implements MessageHandler {
    /**
     * Stays null until onAttach runs, so a subclass constructor cannot use it.
     */
    protected Activity activity;
    protected WindowContext windowContext;

    protected void onAttach(WindowContext windowContext) {
        this.windowContext = windowContext;
        activity = windowContext.getActivity();
    }

    @Override
    public void handleMessage(int id, Message msg) {
    }

    @Override
    public void handleSystemMessage(int id, Message msg) {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    /**
     * All three getters return the same navigator from the window context; before onAttach they
     * throw NullPointerException.
     */
    public NavigatorBase getWindowManager() {
        return windowContext.getWindowManager();
    }

    public NavigatorBase getWindowStack() {
        return windowContext.getWindowManager();
    }

    public NavigatorBase getLayoutManager() {
        return windowContext.getWindowManager();
    }
}

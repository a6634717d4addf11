package com.alrivik.base.message;

import com.alrivik.base.controller.ControllerManager;

/**
 * Holds the manager that messages are handed to; set once every controller is registered.
 */
public final class MessageRouter {
    private static final MessageRouter instance = new MessageRouter();

    /**
     * This is null until set, and MessageDispatcher drops every message sent while it is null.
     */
    public ControllerManager controllerManager;

    public static MessageRouter getInstance() {
        return instance;
    }
}

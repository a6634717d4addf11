package com.alrivik.base.message;

import com.alrivik.base.controller.ControllerManager;

/**
 * Holds the manager that notifications are handed to; set once every controller is registered.
 */
public final class NotificationRouter {
    public static final NotificationRouter instance = new NotificationRouter();

    /**
     * This is null until set, and notifications sent while it is null are dropped.
     */
    public ControllerManager controllerManager;
}

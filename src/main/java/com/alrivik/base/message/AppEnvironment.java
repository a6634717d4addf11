/*
 * Wraps each notification in a Message and runs it through MessageDispatcher.runOnMain. The
 * notification reaches only the controllers that exist when the task runs.
 */
package com.alrivik.base.message;

import android.os.Message;

import com.alrivik.base.controller.ControllerManager;

/**
 * Sends notifications (AppConfig, SystemMessageIds) to the controllers that already exist, on the
 * main thread like MessageDispatcher.
 */
public final class AppEnvironment {
    private static final AppEnvironment instance = new AppEnvironment();

    public static AppEnvironment getInstance() {
        return instance;
    }

    /**
     * Fills a pooled Message at the call, so the task dispatches the values passed now. On the
     * main thread it runs before returning; otherwise it waits for the main looper.
     */
    public void sendNotification(int id, int arg1, Object obj) {
        final Message msg = Message.obtain();
        msg.what = id;
        msg.arg1 = arg1;
        msg.obj = obj;
        MessageDispatcher.runOnMain(new Runnable() {
            @Override
            public void run() {
                // The manager is read when the task runs. A notification sent before the router
                // has a manager is dropped.
                ControllerManager manager = NotificationRouter.instance.controllerManager;
                if (manager != null) {
                    manager.dispatchNotification(msg);
                }
            }
        });
    }

    public void dispatch(int id, int arg1, Object obj) {
        sendNotification(id, arg1, obj);
    }
}

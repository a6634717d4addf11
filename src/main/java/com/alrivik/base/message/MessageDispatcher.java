package com.alrivik.base.message;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alrivik.base.controller.ControllerManager;

/**
 * The one sender of messages. On the main thread a message is handled before sendMessage returns
 * (senders read results right after); from another thread it is posted to the main looper. A
 * message sent before the router has its manager is dropped.
 */
public final class MessageDispatcher {
    private static final MessageDispatcher instance = new MessageDispatcher();

    public static MessageDispatcher getInstance() {
        return instance;
    }

    public void sendMessage(int id) {
        sendMessage(id, 0, 0, null);
    }

    public void sendMessage(int id, int arg1) {
        sendMessage(id, arg1, 0, null);
    }

    public void sendMessage(int id, Object obj) {
        sendMessage(id, 0, 0, obj);
    }

    public void sendMessage(int id, int arg1, int arg2, Object obj) {
        // The message is filled on the calling thread; handling may happen later on the main
        // thread.
        final Message msg = Message.obtain();
        msg.what = id;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = obj;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                ControllerManager manager = MessageRouter.getInstance().controllerManager;
                if (manager != null) {
                    manager.dispatchMessage(msg);
                }
            }
        });
    }

    /**
     * Runs task now on the main thread, else posts it to the main looper.
     */
    static void runOnMain(Runnable task) {
        // On the main thread the task runs synchronously, so a sender sees its handlers' effects
        // when sendMessage returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            // Posts without delay to the main looper run in posting order, so messages from one
            // thread keep their order.
            new Handler(Looper.getMainLooper()).post(task);
        }
    }
}

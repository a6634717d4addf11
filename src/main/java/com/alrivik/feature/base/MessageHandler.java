package com.alrivik.feature.base;

import android.os.Message;

/**
 * Receives messages (handleMessage) and notifications (handleSystemMessage) by id.
 */
public interface MessageHandler {
    void handleMessage(int id, Message msg);

    /**
     * Notifications reach only controllers that already exist, while a message creates its
     * controller.
     */
    void handleSystemMessage(int id, Message msg);
}

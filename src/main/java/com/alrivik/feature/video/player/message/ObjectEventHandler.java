package com.alrivik.feature.video.player.message;

/**
 * Callback to handle messages.
 */
public interface ObjectEventHandler {

    /**
     * Process a message.
     * @param type type of message.
     * @param event message.
     * @param ext additional message.
     * @return Whether handled.
     */
    boolean onObjectEvent(int type, Message event, Message ext);
}

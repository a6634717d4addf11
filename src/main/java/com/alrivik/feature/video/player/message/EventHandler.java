package com.alrivik.feature.video.player.message;

/**
 * Receives messages.
 */
public interface EventHandler {

    /**
     * Process a message.
     * @param type type of message.
     * @param event message.
     * @param ext additional message.
     * @return Whether handled.
     */
    boolean onEvent(int type, Message event, Message ext);
}

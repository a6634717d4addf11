/*
 * Creates new Message objects for a pool that has none free.
 */
package com.alrivik.feature.video.player.message;

final class MessageFactory implements Factory<Message> {

    @Override public final Message create() {
        return new Message((byte)0);
    }
}

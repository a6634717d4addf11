package com.alrivik.feature.video.player.message;

final class MessageFactory implements Factory<Message2> {

    /**
     * Calls the package-private constructor, since the no-argument one is private.
     */
    @Override public final Message2 create() {
        return new Message2((byte)0);
    }
}

package com.alrivik.feature.video.player.message;

/**
 * Factory to create objects.
 */
public interface Factory<T> {

    /**
     * Creates a new instance. 
     * @return The new instanciated object.
     */
    T create();
}

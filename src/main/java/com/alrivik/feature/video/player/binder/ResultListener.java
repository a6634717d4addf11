package com.alrivik.feature.video.player.binder;

/**
 * Listens for items' changes.
 */
public interface ResultListener {

    /**
     * Item changed callback.
     */
    void onResult(Class<?> clazz, ViewIdProvider item, ViewIdProvider newId);
}

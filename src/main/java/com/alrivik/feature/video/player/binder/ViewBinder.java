package com.alrivik.feature.video.player.binder;

import com.alrivik.feature.video.player.message.EventHandler;
import com.alrivik.feature.video.player.message.ObjectEventHandler;

/**
 * Binds UI components and dispatches messages. 
 */
public interface ViewBinder extends EventHandler, ObjectEventHandler {

    /**
     * Updates the item of a type.
     * @param clazz Item type.
     * @param viewId Old item.
     * @param factory New item.
     */
    void bind(Class<?> clazz, ViewIdProvider viewId, ViewIdProvider factory);

    /**
     * Binds an id to some item types.
     * @param viewId Id.
     * @param clazz Item types.
     */
    void bindAll(int viewId, Class<?>... clazz);

    /**
     * Listen changes on an item type. 
     */
    void register(Class<?> clazz, ResultListener listener);

    /**
     * 
     * @param clazz Item type. 
     * @return current item of the type.
     */
    ViewIdProvider getFactory(Class<?> clazz);
}

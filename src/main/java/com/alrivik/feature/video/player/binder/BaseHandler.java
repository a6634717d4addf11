/*
 * Abstract base holding a message target, a binder and an item. It names both handler interfaces
 * without implementing them, so each concrete subclass supplies onEvent and onObjectEvent.
 */
package com.alrivik.feature.video.player.binder;

import com.alrivik.feature.video.player.message.EventHandler;
import com.alrivik.feature.video.player.message.ObjectEventHandler;

/**
 * Base class for UI components. 
 */
public abstract class BaseHandler implements EventHandler, ObjectEventHandler {
    public EventHandler handler;
    public ViewBinder poolable;
    public ViewIdProvider factory;

    public BaseHandler(EventHandler handler, ViewBinder poolable, ViewIdProvider factory) {
        this.handler = handler;
        this.poolable = poolable;
        this.factory = factory;
    }
}

/*
 * Passes each item change to the controller's binder as event 10031, with the old item under key
 * 14 and the new one under key 15.
 */
package com.alrivik.feature.video.player;

import com.alrivik.feature.video.player.message.Message;
import com.alrivik.feature.video.player.binder.ResultListener;
import com.alrivik.feature.video.player.binder.ViewIdProvider;

/**
 * Forwards item changes to the view binder.
 */
final class ItemChangeForwarder implements ResultListener {
    final PlayerView controller;

    ItemChangeForwarder(PlayerView controller) {
        this.controller = controller;
    }

    @Override public final void onResult(Class<?> clazz, ViewIdProvider item, ViewIdProvider newId) {
        Message event = Message.obtain();
        event.put(14, item);
        event.put(15, newId);
        controller.binder.onObjectEvent(10031, event, null);
        // The message is recycled as soon as the binder returns, so the binder must not keep it.
        event.recycle();
    }
}

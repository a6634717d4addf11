/*
 * A Runnable posted by PushAnimatorListener when the slide-in ends; it drops the hardware layer,
 * runs finishPush and removes itself from pendingTasks.
 */
package com.alrivik.ui.window.stack;

import android.view.View;

final class PushAnimatorEndTask implements Runnable {
    final PushAnimatorListener listener;

    PushAnimatorEndTask(PushAnimatorListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        // finishPush clears topPage, so the layer reset has to run before it.
        if (listener.container.topPage != null) {
            listener.container.topPage.setLayerType(View.LAYER_TYPE_NONE, null);
        }
        listener.container.finishPush();
        listener.container.pendingTasks.remove(this);
    }
}

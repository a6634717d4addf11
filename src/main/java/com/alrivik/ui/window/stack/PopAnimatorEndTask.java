/*
 * A Runnable posted by PopAnimatorListener when the slide-out ends; it drops the hardware layer,
 * runs finishPop and removes itself from pendingTasks.
 */
package com.alrivik.ui.window.stack;

import android.view.View;

final class PopAnimatorEndTask implements Runnable {
    final PopAnimatorListener listener;

    PopAnimatorEndTask(PopAnimatorListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        // finishPop clears topPage, so the layer reset has to run before it.
        if (listener.container.topPage != null) {
            listener.container.topPage.setLayerType(View.LAYER_TYPE_NONE, null);
        }
        listener.container.finishPop();
        listener.container.pendingTasks.remove(this);
    }
}

package com.alrivik.ui.window.stack;

final class PopAnimatorEndTask implements Runnable {
    final PopAnimatorListener listener;

    PopAnimatorEndTask(PopAnimatorListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        // Clears the hardware layer set for the slide, unless a flush already ended the pop.
        if (listener.page.topPage != null) {
            listener.page.topPage.setLayerType(0, null);
        }
        listener.page.finishPop();
        listener.page.pendingTasks.remove(this);
    }
}

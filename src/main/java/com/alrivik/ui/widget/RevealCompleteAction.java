package com.alrivik.ui.widget;

/**
 * Tells the reveal layout's listener that the reveal has finished.
 */
public final class RevealCompleteAction implements Runnable {
    final RevealLayout layout;

    public RevealCompleteAction(RevealLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        if (layout.listener != null) {
            layout.listener.onFinished();
        }
    }
}

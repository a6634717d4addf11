/*
 * Calls the controller's confirm listener when the positive dialog button is pressed and a
 * listener is set; other buttons do nothing.
 */
package com.alrivik.feature.video.player;

import com.alrivik.ui.dialog2.BaseDialog;
import com.alrivik.ui.dialog2.DialogKeyListener;

/**
 * Process dialog buttons' click event.
 */
final class ToolbarListener implements DialogKeyListener {
    final PlayerView controller;

    ToolbarListener(PlayerView controller) {
        this.controller = controller;
    }

    @Override public final boolean onKey(int buttonId) {
        if (buttonId == BaseDialog.positiveId && controller.confirmListener != null) {
            controller.confirmListener.onConfirm();
        }
        // Returns false for every button id.
        return false;
    }
}

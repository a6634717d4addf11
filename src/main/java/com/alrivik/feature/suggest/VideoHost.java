package com.alrivik.feature.suggest;

import android.widget.Toast;

import com.alrivik.feature.video.player.message.Message;
import com.alrivik.feature.video.player.message.ObjectEventHandler;
import com.alrivik.ui.toast.ToastManager;

/**
 * Receives the events a video player of a web window hands on: full screen on and off, and the
 * error tip.
 */
final class VideoHost implements ObjectEventHandler {
    final WebController controller;
    /** Whether a player of the window is in full screen. */
    boolean fullscreen;

    VideoHost(WebController controller) {
        this.controller = controller;
    }

    @Override
    public final boolean onObjectEvent(int type, Message event, Message ext) {
        if (type == 10017) {
            // WindowAdapter reads this flag so that the back key leaves full screen first.
            fullscreen = true;
            controller.setLandscape(true);
            return true;
        } else if (type == 10018) {
            fullscreen = false;
            controller.setLandscape(false);
            return true;
        } else if (type == 10013) {
            // Key 13 holds the tip text of the error.
            Object tip = Message.getOrDefault(event, 13, null);
            // With no tip, no toast is shown, but the event still counts as handled.
            if (tip != null) {
                ToastManager.getInstance().showText(tip.toString(), Toast.LENGTH_SHORT);
            }
            return true;
        }
        // False for every type not listed above.
        return false;
    }
}

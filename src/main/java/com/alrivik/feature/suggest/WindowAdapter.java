package com.alrivik.feature.suggest;

import android.view.KeyEvent;
import android.view.View;

import com.alrivik.base.message.MessageDef;
import com.alrivik.base.message.MessageDispatcher;
import com.alrivik.ui.window.stack.BaseLayout;
import com.alrivik.ui.window.stack.NavigatorBase;
import com.alrivik.ui.window.stack.WindowListener;
import com.ui.edittext.MenuItemData;

/**
 * Window listener of a web window: the back key goes back in the page history, else back to the
 * home state; removal of the window is reported to the controller.
 */
final class WindowAdapter implements WindowListener {
    final WebWindow window;
    final NavigatorBase navigator;

    WindowAdapter(WebWindow window, NavigatorBase navigator) {
        this.window = window;
        this.navigator = navigator;
    }

    @Override
    public final void onSaveState(byte state) {
        // 15: the window is being removed from the navigator.
        if (state == 15) {
            window.controller.notifyWindowRemoved(window);
        }
    }

    @Override
    public final void onLoadingChanged(boolean loading) {
    }

    @Override
    public final boolean onKey(BaseLayout page, int keyCode, KeyEvent event) {
        // Only the release of back is handled. The press and all other keys are left unhandled
        // (false).
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) {
            return false;
        }
        // The cast holds because the WebWindow constructor always makes a VideoHost.
        VideoHost host = (VideoHost) window.videoHost;
        if (host.fullscreen) {
            // Back leaves the video's full screen first (arg1 0: full screen off). The flag is
            // cleared here too, so a player that is gone does not hold the back key.
            host.fullscreen = false;
            MessageDispatcher.getInstance().sendMessage(MessageDef.VIDEO_FULLSCREEN, 0);
            return true;
        }
        // The order is full screen, then page history, then home state; each step takes the key on
        // its own.
        if (window.contentView.webView.canGoBack()) {
            window.contentView.webView.goBack();
            return true;
        }
        // Back in the home state with no history returns false, leaving the key unhandled.
        if (!window.isHomePage()) {
            window.goHome();
            return true;
        }
        return false;
    }

    @Override
    public final View onDecorateView(View view) {
        // The view is used as it is, without decoration.
        return view;
    }

    @Override
    public final void onEditAction(MenuItemData item, Object obj) {
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }
}

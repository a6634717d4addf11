/*
 * Turns window-stack events for the download page into presenter calls. A back-key release closes
 * the page. A loading change is forwarded to the presenter and stops storage polling. Decoration
 * is passed to the window stack, and the remaining events do nothing.
 */
package com.alrivik.feature.downloadpage;

import android.view.KeyEvent;
import android.view.View;

import com.alrivik.ui.window.stack.BaseLayout;
import com.alrivik.ui.window.stack.WindowListener;
import com.ui.edittext.MenuItemData;

import hugo.weaving.DebugLog;

final class DownloadWindowCallback implements WindowListener {
    final DownloadPageWindow window;

    DownloadWindowCallback(DownloadPageWindow downloadPageWindow) {
        this.window = downloadPageWindow;
    }

    @Override // com.alrivik.ui.window.stack.WindowListener
    @DebugLog
    public final void onSaveState(byte b) {
    }

    @Override // com.alrivik.ui.window.stack.WindowListener
    @DebugLog
    public final void onLoadingChanged(boolean loading) {
        // Forwards the flag, then stops polling whatever its value.
        this.window.presenter.setLoadingState(loading);
        this.window.presenter.stopProgressPolling();
    }

    @Override // com.alrivik.ui.window.stack.WindowListener
    @DebugLog
    public final boolean onKey(BaseLayout baseLayout, int keyCode, KeyEvent keyEvent) {
        // Only the back key on release aimed at the download page closes it; everything else goes
        // on to other handlers.
        if (!(baseLayout instanceof DownloadPageWindow) || keyCode != KeyEvent.KEYCODE_BACK || keyEvent.getAction() != KeyEvent.ACTION_UP) {
            return false;
        }
        this.window.presenter.close();
        return true;
    }

    @Override // com.alrivik.ui.window.stack.WindowListener
    @DebugLog
    public final View onDecorateView(View view) {
        // Views that are not a BaseLayout get null.
        if (view instanceof BaseLayout) {
            return this.window.presenter.decorateView((BaseLayout) view);
        }
        return null;
    }

    @Override // com.alrivik.ui.window.stack.WindowListener
    @DebugLog
    public final void onEditAction(MenuItemData menuItemData, Object obj) {
    }

    @Override // com.alrivik.ui.window.stack.WindowListener
    @DebugLog
    public final void onStart() {
    }

    @Override // com.alrivik.ui.window.stack.WindowListener
    @DebugLog
    public final void onStop() {
    }
}

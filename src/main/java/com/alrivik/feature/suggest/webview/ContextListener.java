/*
 * Builds and shows the context menu for a long press on one window's web view. On a press the hit
 * test is stored on the window, the shared menu adapter is cleared and tagged with it, and the
 * controller fills it; item clicks go back to the controller.
 */
package com.alrivik.feature.suggest.webview;

import android.view.View;

import com.uc.webview.browser.BrowserWebView.HitTestResult;
import com.alrivik.feature.suggest.WebController;
import com.alrivik.feature.suggest.WebWindow;
import com.alrivik.ui.contextmenu.ContextMenuAdapter;
import com.alrivik.ui.contextmenu.ContextMenuListener;
import com.alrivik.ui.contextmenu.ContextMenuManager;
import com.ui.edittext.MenuItemData;

/**
 * Long press on a window's web view: shows the context menu for what lies under the finger.
 */
public final class ContextListener implements View.OnLongClickListener, ContextMenuListener {
    final WebController controller;
    final WebWindow window;

    public ContextListener(WebController controller, WebWindow window) {
        this.controller = controller;
        this.window = window;
        window.contentView.webView.setOnLongClickListener(this);
    }

    @Override
    public final boolean onLongClick(View v) {
        HitTestResult result = window.contentView.webView.getHitTest();
        // Stored so later menu actions read this press's hit test through the window's getHitTest
        // rather than a fresh one.
        window.hitTestResult = result;
        ContextMenuAdapter adapter = ContextMenuManager.getInstance().getAdapter(v.getContext());
        // The adapter comes from a shared manager, so old items must go before the controller adds
        // new ones.
        adapter.clear();
        // Tags the adapter with the hit test for the handlers of its items.
        adapter.setTag(result);
        controller.onCreateContextMenu(result, adapter);
        // With no item the web view handles the press itself (text selection).
        if (adapter.getCount() == 0) {
            return false;
        }
        ContextMenuManager.getInstance().show(v.getContext(), this);
        // True consumes the press, so the web view starts no handling of its own.
        return true;
    }

    @Override
    public final void onMenuItemClick(MenuItemData item, Object tag) {
        controller.onContextMenuItemClick(item, tag);
    }

    @Override
    public final void onContextMenuShow() {
    }

    @Override
    public final void onContextMenuHide() {
    }
}

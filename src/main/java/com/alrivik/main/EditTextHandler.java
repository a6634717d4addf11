/*
 * Answers each context-menu controller call by passing it straight to the shared
 * ContextMenuManager instance, so edit texts show, place and fill the same menu as the rest of the
 * browser; the helper it keeps is not used by these methods.
 */
package com.alrivik.main;

import android.content.Context;

import com.alrivik.ui.contextmenu.ContextMenuAdapter;
import com.alrivik.ui.contextmenu.ContextMenuController;
import com.alrivik.ui.contextmenu.ContextMenuListener;
import com.alrivik.ui.contextmenu.ContextMenuManager;

/**
 * The edit texts' menu factory: their long-press menu is the browser's shared context menu.
 */
public class EditTextHandler implements ContextMenuController {
    final BrowserHelper helper;

    public EditTextHandler(BrowserHelper helper) {
        this.helper = helper;
    }

    @Override
    public void show(Context context, ContextMenuListener listener) {
        ContextMenuManager.getInstance().show(context, listener);
    }

    @Override
    public void setOffset(int x, int y) {
        ContextMenuManager.getInstance().setOffset(x, y);
    }

    @Override
    public ContextMenuAdapter getAdapter(Context context) {
        return ContextMenuManager.getInstance().getAdapter(context);
    }
}

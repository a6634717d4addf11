package com.alrivik.feature.bookmark.manager;

import android.view.KeyEvent;
import android.view.View;

import com.alrivik.ui.widget.PageCallback;
import com.alrivik.ui.window.stack.BaseLayout;
import com.alrivik.ui.window.stack.WindowListener;
import com.ui.edittext.MenuItemData;

/**
 * Window-stack callbacks of the bookmark pages: the back key does what their title bar's back
 * does.
 */
public final class BookmarkKeyCallback implements WindowListener {

    @Override
    public final void onSaveState(byte state) {
    }

    @Override
    public final void onLoadingChanged(boolean loading) {
    }

    /**
     * Only the back key's release is taken; every other key goes on to other handlers.
     */
    @Override
    public final boolean onKey(BaseLayout page, int keyCode, KeyEvent event) {
        // Only ACTION_UP is taken, so one press goes up one folder instead of two (down and up).
        // Pages that are not a PageCallback keep their own back handling.
        if (!(page instanceof PageCallback) || keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) {
            return false;
        }
        ((PageCallback) page).onClose(null);
        return true;
    }

    @Override
    public final View onDecorateView(View view) {
        return null;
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

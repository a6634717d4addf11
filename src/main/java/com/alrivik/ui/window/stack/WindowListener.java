package com.alrivik.ui.window.stack;

import android.view.KeyEvent;
import android.view.View;

import com.ui.edittext.MenuItemData;

/**
 * Callbacks of one page: its state changes, keys and edit actions.
 */
public interface WindowListener {
    /**
     * Takes the state codes listed at BaseLayout.dispatchState.
     */
    void onSaveState(byte state);

    void onLoadingChanged(boolean loading);

    /**
     * Returning true consumes the key; the page's children never see it.
     */
    boolean onKey(BaseLayout page, int keyCode, KeyEvent event);

    View onDecorateView(View view);

    void onEditAction(MenuItemData item, Object obj);

    void onStart();

    void onStop();
}

/*
 * Forwards a tapped item's view id, which MenuItemsCallback sets to the MenuItem id, to the
 * panel's presenter.
 */
package com.alrivik.feature.mainmenu;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {
    final MainMenuPanel panel;

    ItemClickListener(MainMenuPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        this.panel.presenter.onItemClick(view.getId());
    }
}

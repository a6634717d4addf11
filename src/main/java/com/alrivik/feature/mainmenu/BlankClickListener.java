/*
 * Hides the menu with reason click_blank when the panel background outside the item views is
 * tapped.
 */
package com.alrivik.feature.mainmenu;

import android.view.View;

final class BlankClickListener implements View.OnClickListener {
    final MainMenuPanel panel;

    BlankClickListener(MainMenuPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        this.panel.hide("click_blank");
    }
}

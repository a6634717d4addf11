/*
 * Passes a tap on a row's checkbox to that row's toggleSelection, so the checkbox toggles without
 * the row's own onClick running.
 */
package com.alrivik.feature.bookmark;

import android.view.View;

final class ItemCheckboxListener implements View.OnClickListener {

    final BookmarkItemView item;

    ItemCheckboxListener(BookmarkItemView item) {
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        this.item.toggleSelection();
    }
}

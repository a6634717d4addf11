/*
 * Bookmark observer that turns a bookmark lookup for the current page into the menu's item list
 * and hands that list to the waiting ValueCallback.
 */
package com.alrivik.feature.mainmenu;

import android.webkit.ValueCallback;

import com.browser.pro.R;
import com.alrivik.feature.bookmark.model.BookmarkObserver;

import java.util.ArrayList;

final class LoadItemsCallback extends BookmarkObserver {
    final MainMenuPresenterImpl presenter;
    final ValueCallback callback;
    /**
     * useAltStyle is true for the alternate style, which means the five base items only.
     */
    final boolean useAltStyle;

    LoadItemsCallback(MainMenuPresenterImpl presenter, ValueCallback callback, boolean useAltStyle) {
        this.presenter = presenter;
        this.callback = callback;
        this.useAltStyle = useAltStyle;
    }

    @Override
    public final void onProgress(long bookmarkId) {
        // -1 means the current page is not bookmarked
        boolean bookmarked = bookmarkId != -1;
        ArrayList<MenuItem> menuItems;
        // The alternate style passes on the presenter's cached list itself, so MenuItemsCallback
        // sees the same instance and keeps the existing item views.
        if (this.useAltStyle) {
            menuItems = this.presenter.getMenuItems();
        } else {
            // The standard style copies the base items into a new list each time, so the views are
            // always rebuilt. A page that is not bookmarked gives ids 1 to 5, 6, 7 and 9; a
            // bookmarked page swaps 7 for 8.
            ArrayList<MenuItem> items = new ArrayList<>();
            items.addAll(this.presenter.getMenuItems());
            items.add(new MenuItem(6, "menu_share.svg", "menu_icon_bg_1080p.png", R.string.share));
            if (bookmarked) {
                items.add(new MenuItem(8, "menu_collected.svg", "menu_collect_bg_1080p.png", R.string.collected));
            } else {
                items.add(new MenuItem(7, "menu_collect.svg", "menu_icon_bg_1080p.png", R.string.collect));
            }
            items.add(new MenuItem(9, "menu_refresh.svg", "menu_icon_bg_1080p.png", R.string.refresh));
            menuItems = items;
        }
        this.callback.onReceiveValue(menuItems);
    }
}

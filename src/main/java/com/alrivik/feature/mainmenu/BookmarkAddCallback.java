/*
 * Bookmark observer that shows a short success toast when a bookmark insert reports back with an
 * event.
 */
package com.alrivik.feature.mainmenu;

import android.widget.Toast;

import com.browser.pro.R;
import com.alrivik.feature.bookmark.model.BookmarkEvent;
import com.alrivik.feature.bookmark.model.BookmarkObserver;
import com.alrivik.ui.toast.ToastManager;

final class BookmarkAddCallback extends BookmarkObserver {
    final MainMenuPresenterImpl presenter;

    BookmarkAddCallback(MainMenuPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onItemInserted(BookmarkEvent bookmarkEvent) {
        // A null event produces no toast.
        if (bookmarkEvent != null) {
            ToastManager.getInstance().showResource(R.string.bookmark_add_sucess, Toast.LENGTH_SHORT);
        }
    }
}

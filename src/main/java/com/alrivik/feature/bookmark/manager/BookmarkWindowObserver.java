package com.alrivik.feature.bookmark.manager;

import com.alrivik.feature.bookmark.model.BookmarkEvent;
import com.alrivik.feature.bookmark.model.BookmarkItem;
import com.alrivik.feature.bookmark.model.BookmarkObserver;

import java.util.ArrayList;

/**
 * The bookmark window's answers from the worker: a folder's rows fill the list, and each change
 * (delete, update or move, new folder, rename) reloads the folder shown.
 */
final class BookmarkWindowObserver extends BookmarkObserver {
    /**
     * The window and this observer hold each other, so both live as long as the page.
     */
    final BookmarkWindow window;

    BookmarkWindowObserver(BookmarkWindow window) {
        this.window = window;
    }

    @Override
    public void onListLoaded(ArrayList<BookmarkItem> items) {
        // The loaded rows replace the list shown.
        window.showItems(items);
    }

    @Override
    public void onRemoved(ArrayList<BookmarkItem> items) {
        // Every change reloads the folder shown instead of patching the rows.
        window.reload();
    }

    @Override
    public void onCleared() {
        window.reload();
    }

    @Override
    public void onItemChanged(BookmarkEvent event) {
        window.reload();
    }

    @Override
    public void onLoadStarted() {
        // A load start also triggers a reload of the folder shown.
        window.reload();
    }
}

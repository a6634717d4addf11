/*
 * Base class for bookmark listeners with empty callbacks, so subclasses override only the events
 * they need. Each instance builds its own BookmarkHandler on the main looper, so its callbacks run
 * on the main thread.
 */
package com.alrivik.feature.bookmark.model;

import android.os.Looper;

import java.util.ArrayList;

public abstract class BookmarkObserver {
    /**
     * Runs before any subclass constructor body, passing a not yet fully built this to the
     * handler.
     */
    BookmarkHandler handler = new BookmarkHandler(Looper.getMainLooper(), this);

    public void onLoadStarted() {

    }

    public void onListLoaded(ArrayList<BookmarkItem> items) {

    }

    public void onCleared() {

    }

    public void onSyncStarted() {

    }

    public void onSyncFinished() {

    }

    public void onProgress(long size) {

    }

    public void onListUpdated(ArrayList<BookmarkItem> items) {

    }

    public void onItemInserted(BookmarkEvent event) {

    }

    public void onRemoved(ArrayList<BookmarkItem> items) {

    }

    public void onItemChanged(BookmarkEvent event) {

    }
}

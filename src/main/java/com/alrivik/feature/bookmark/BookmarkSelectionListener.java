package com.alrivik.feature.bookmark;

import com.alrivik.feature.bookmark.model.BookmarkItem;

public interface BookmarkSelectionListener {
    void onItemOpened(BookmarkItem item);

    /**
     * Receives whether any row is still selected.
     */
    void onSelectionModeChanged(boolean isSelectionActive);
}

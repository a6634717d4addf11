package com.alrivik.feature.bookmark;

import com.alrivik.feature.bookmark.model.BookmarkItem;

public interface BookmarkSelectionListener {
    void onItemOpened(BookmarkItem item);

    /**
     * Receives the state of the row just toggled, not the overall selection.
     */
    void onSelectionModeChanged(boolean isSelectionActive);
}

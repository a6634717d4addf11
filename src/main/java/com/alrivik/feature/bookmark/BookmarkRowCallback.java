package com.alrivik.feature.bookmark;

import com.alrivik.feature.bookmark.model.BookmarkItem;

/**
 * What a bookmark row reports to its list: its checkbox and a tap on it.
 */
public interface BookmarkRowCallback {
    /**
     * selected is the new checkbox state and position is the row's index.
     */
    void setItemChecked(boolean selected, int position);

    void notifyItemOpen(BookmarkItem item);
}

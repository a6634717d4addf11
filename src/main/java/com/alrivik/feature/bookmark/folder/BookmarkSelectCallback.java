/*
 * Observer that fills the folder picker with candidate folders each time a bookmark list update
 * arrives. It keeps items with folder flag 1 whose parentId differs from the view's folderNode.id,
 * then drops property kinds 2, 3 and 4. The result replaces the adapter's whole list before a
 * redraw. It reads and writes the package-private adapter and folderNode fields of
 * BookmarkSelectFolderBarView, so it must be built with that view.
 */
package com.alrivik.feature.bookmark.folder;

import com.alrivik.feature.bookmark.model.BookmarkItem;
import com.alrivik.feature.bookmark.model.BookmarkObserver;

import java.util.ArrayList;

final class BookmarkSelectCallback extends BookmarkObserver {
    final BookmarkSelectFolderBarView view;

    BookmarkSelectCallback(BookmarkSelectFolderBarView view) {
        this.view = view;
    }

    @Override
    public void onListUpdated(ArrayList<BookmarkItem> items) {
        // A null or empty list returns early, so whatever the adapter showed before stays on
        // screen instead of being cleared.
        if (items == null || items.size() <= 0) {
            return;
        }
        // folderNode is read here without a null check.
        int parentId = view.folderNode.id;
        ArrayList<BookmarkItem> filtered = new ArrayList<BookmarkItem>();
        for (BookmarkItem node : items) {
            // Keeps folders only, and drops children of folderNode; e.g. with folderNode.id 5, a
            // node whose parentId is 5 is left out.
            if (node.parentId != parentId && node.folder == 1) {
                filtered.add(node);
            }
        }
        ArrayList<BookmarkItem> result = new ArrayList<BookmarkItem>();
        if (filtered.size() != 0) {
            for (BookmarkItem item : filtered) {
                // 跳过类型为2、3、4的结点
                if (item.property != 4 && item.property != 3 &&
                        item.property != 2) {
                    result.add(item);
                }
            }
        }
        // The old list is swapped out, not merged; notifyDataSetChanged is needed or the list view
        // keeps drawing the previous rows.
        view.adapter.items = result;
        view.adapter.notifyDataSetChanged();
    }
}

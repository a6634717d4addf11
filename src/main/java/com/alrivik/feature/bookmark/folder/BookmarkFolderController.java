package com.alrivik.feature.bookmark.folder;

import android.os.Message;

import com.alrivik.base.controller.BaseController;
import com.alrivik.base.message.MessageDef;
import com.alrivik.feature.bookmark.manager.BookmarkController;
import com.alrivik.feature.bookmark.manager.BookmarkKeyCallback;
import com.alrivik.feature.bookmark.model.BookmarkEvent;
import com.alrivik.feature.bookmark.model.BookmarkItem;
import com.alrivik.feature.bookmark.model.BookmarkManager;

import java.util.ArrayList;

/**
 * Handles the BOOKMARK_FOLDER_* messages: the folder picker.
 */
public class BookmarkFolderController extends BaseController {
    /** The move waiting for a folder: its payload holds the rows to move. */
    private BookmarkEvent pendingMove;

    /**
     * MOVE pushes the picker, which leaves out the first moved folder's children; SELECT moves the
     * rows into the picked folder, or none without one, and pops the picker. CREATE, RENAME and
     * SORT hand the page's event to the worker (jobs 5, 7 and 3).
     */
    @Override
    public void handleMessage(int id, Message msg) {
        if (id == MessageDef.BOOKMARK_FOLDER_MOVE) {
            // Kept until SELECT, which needs this event's rows and its callback.
            pendingMove = (BookmarkEvent) msg.obj;
            ArrayList<BookmarkItem> items = movedItems();
            // The payload must hold at least one row. The first row is the picker's node when none
            // of the rows is a folder.
            BookmarkItem node = items.get(0);
            for (BookmarkItem item : items) {
                // The first row with folder 1 becomes the node the picker is built around.
                if (item.folder == 1) {
                    node = item;
                    break;
                }
            }
            BookmarkSelectFolderBarView picker = new BookmarkSelectFolderBarView(activity, node);
            picker.setWindowListener(new BookmarkKeyCallback());
            getWindowManager().pushWindow(picker);
        } else if (id == MessageDef.BOOKMARK_FOLDER_SELECT) {
            // Without a picked folder or a pending move, nothing is moved, but the picker is still
            // popped.
            if (msg.obj instanceof BookmarkItem && pendingMove != null) {
                BookmarkItem folder = (BookmarkItem) msg.obj;
                for (BookmarkItem item : movedItems()) {
                    // Title and url are passed as they are; folder.id is the target for every
                    // moved row.
                    BookmarkManager.getInstance().updateBookmark(item.id, folder.id, item.title, item.url, pendingMove.callback);
                }
            }
            // Cleared on every SELECT, so a second SELECT without a new MOVE moves nothing.
            pendingMove = null;
            getWindowManager().popWindow(true);
        } else if (id == MessageDef.BOOKMARK_FOLDER_CREATE) {
            BookmarkController.forward(5, msg);
        } else if (id == MessageDef.BOOKMARK_FOLDER_RENAME) {
            BookmarkController.forward(7, msg);
        } else if (id == MessageDef.BOOKMARK_FOLDER_SORT) {
            BookmarkController.forward(3, msg);
        }
    }

    @SuppressWarnings("unchecked")
    private ArrayList<BookmarkItem> movedItems() {
        return (ArrayList<BookmarkItem>) pendingMove.payload;
    }
}

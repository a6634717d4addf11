/*
 * Runs each bookmark job on the worker looper by passing the shared manager to the BookmarkManager
 * method picked by msg.what. Case -1 replaces manager.bookmarkDao with one opened on the file
 * named in obj. One looper handles one message at a time, so jobs run in queue order and never
 * overlap. Ids without a case are dropped.
 */
package com.alrivik.feature.bookmark.model;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs BookmarkManager's jobs on the worker looper, chosen by msg.what. The ids match the cases of
 * BookmarkHandler that deliver each job's result.
 */
public final class BookmarkWorkerHandler extends Handler {
    /**
     * Shared by every job. Case -1 replaces its bookmarkDao here, so later jobs read whichever
     * database was opened last.
     */
    final BookmarkManager manager;

    BookmarkWorkerHandler(BookmarkManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Ids 8, 18 to 24 and any other unlisted value reach default and do nothing, so no result
        // is delivered for them.
        switch (msg.what) {
        case -1:
            // Opens the database named in obj; queued at the front by requestRestore.
            manager.bookmarkDao = new BookmarkDao((String) msg.obj);
            // Jobs already queued behind this message use the new DAO, because the looper takes
            // them in order after it.
            break;
        case 0:
            BookmarkManager.handleAddBookmark(manager, msg);
            break;
        case 1:
            BookmarkManager.handleLoadFolder(manager, msg);
            break;
        case 2:
            BookmarkManager.handleQueryByUrl(manager, msg);
            break;
        case 3:
            BookmarkManager.handleMoveBookmark(manager, msg);
            break;
        case 4:
            BookmarkManager.handleUpdateBookmark(manager, msg);
            break;
        case 5:
            BookmarkManager.handleAddFolder(manager, msg);
            break;
        case 6:
            BookmarkManager.handleRequestAll(manager, msg);
            break;
        case 7:
            BookmarkManager.handleRenameFolder(manager, msg);
            break;
        case 9:
            BookmarkManager.handleMarkBookmark(manager, msg);
            break;
        case 10:
            // Sync and restore are instance methods on the manager. The other jobs are static and
            // take the manager as an argument.
            manager.handleSyncBookmark(msg);
            break;
        case 11:
            BookmarkManager.handleQueryMarkedItem(manager, msg);
            break;
        case 12:
            BookmarkManager.handleQueryRecords(manager, msg);
            break;
        case 13:
            BookmarkManager.handleImport(manager, msg);
            break;
        case 14:
            BookmarkManager.handleImportFile(manager, msg);
            break;
        case 15:
            BookmarkManager.handleDeleteByUrl(manager, msg);
            break;
        case 16:
            BookmarkManager.handleCheckBookmarked(manager, msg);
            break;
        case 17:
            manager.handleRestore(msg);
            break;
        case 25:
            BookmarkManager.handleQueryCount(manager, msg);
            break;
        case 26:
            BookmarkManager.handleDeleteBookmarks(manager, msg);
            break;
        case 27:
            BookmarkManager.handleQueryIdByUrl(manager, msg);
            break;
        default:
            break;
        }
    }
}

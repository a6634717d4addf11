package com.alrivik.feature.bookmark.manager;

import android.os.Message;

import com.alrivik.base.controller.BaseController;
import com.alrivik.base.message.MessageDef;
import com.alrivik.feature.bookmark.model.BookmarkManager;

/**
 * Handles the BOOKMARK_* messages: the bookmark page.
 */
public class BookmarkController extends BaseController {
    private BookmarkWindow bookmarkWindow;

    /**
     * SHOW pushes the page, built once until HIDE pops it, and loads the root folder. DELETE and
     * UPDATE hand the page's event to the worker (jobs 26 and 4).
     */
    @Override
    public void handleMessage(int id, Message msg) {
        if (id == MessageDef.BOOKMARK_SHOW) {
            // The page is built once and kept until HIDE pops it, so a second SHOW reuses it.
            if (bookmarkWindow == null) {
                bookmarkWindow = new BookmarkWindow(activity);
            }
            // The rows arrive later in showItems. The page is pushed at once, before they do.
            bookmarkWindow.reload();
            getWindowManager().pushWindow(bookmarkWindow);
        } else if (id == MessageDef.BOOKMARK_HIDE) {
            if (bookmarkWindow != null) {
                getWindowManager().popWindow(true);
                // Dropping the page means the next SHOW builds a new one with an empty folder
                // stack, which opens at the root.
                bookmarkWindow = null;
            }
        } else if (id == MessageDef.BOOKMARK_DELETE) {
            forward(26, msg);
        } else if (id == MessageDef.BOOKMARK_UPDATE) {
            forward(4, msg);
        }
    }

    /**
     * Sends the message's event, with its args, to the bookmark worker as the given job; the answer
     * reaches the event's callback.
     */
    public static void forward(int what, Message msg) {
        // A new message carries the job id, both args and the event, so msg itself is never handed
        // to the worker.
        Message.obtain(BookmarkManager.getInstance().handler, what, msg.arg1, msg.arg2, msg.obj).sendToTarget();
    }
}

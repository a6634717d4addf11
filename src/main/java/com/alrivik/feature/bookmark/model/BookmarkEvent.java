package com.alrivik.feature.bookmark.model;

import android.os.Message;

/**
 * Request and result of one bookmark job: carried in Message.obj to the worker, then handed to
 * the callback's handler on the main looper. resultCode is 0 ok, -1 failure, -2 duplicate url,
 * -3 duplicate folder title.
 */
public class BookmarkEvent {
    /**
     * When null, the result of the job is dropped.
     */
    public BookmarkObserver callback;
    public long parentId;
    public String url;
    public String title;
    public int resultCode;
    /**
     * In a request this is the target row: the one renamed, updated or sorted.
     */
    public long resultId;
    /**
     * For delete, the selected ids. For move, the checked rows.
     */
    public Object payload;

    /**
     * Posts this event under the same what to the callback's handler; a null callback gets
     * nothing. A new message is used, since the worker's looper recycles msg.
     */
    public final void deliver(Message msg) {
        if (callback != null) {
            // arg1 and arg2 are kept, so values such as a sort's new index reach the callback too.
            Message.obtain(callback.handler, msg.what, msg.arg1, msg.arg2, this).sendToTarget();
        }
    }
}

/*
 * Turns numbered messages whose obj is a BookmarkEvent into calls on one BookmarkObserver, on the
 * looper given at construction. If the observer has been collected, or obj is not a BookmarkEvent,
 * the message is dropped. Codes 1 and 2 both load lists, and codes 7 and 15 both signal a load
 * start. Several cases check the payload type first and either skip the call or pass null.
 */
package com.alrivik.feature.bookmark.model;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

final class BookmarkHandler extends Handler {
    /**
     * Queued messages reference this handler, so a weak reference keeps pending messages from
     * holding the observer alive.
     */
    private WeakReference<BookmarkObserver> observerRef;

    public BookmarkHandler(Looper looper, BookmarkObserver observer) {
        super(looper);
        this.observerRef = new WeakReference<BookmarkObserver>(observer);
    }

    @Override
    public final void handleMessage(Message msg) {
        BookmarkObserver observer = this.observerRef.get();
        if (observer != null) {
            // Any obj that is not a BookmarkEvent becomes null, and nothing is dispatched.
            BookmarkEvent event = msg.obj instanceof BookmarkEvent ? (BookmarkEvent) msg.obj : null;
            if (event != null) {
                switch (msg.what) {
                case 1:
                case 2: {
                    // Unlike code 6, a payload that is not a list skips the call entirely.
                    if (event.payload instanceof ArrayList) {
                        observer.onListLoaded((ArrayList) event.payload);
                    }
                }
                    break;
                case 6: {
                    // A payload that is not a list is delivered as null; BookmarkSelectCallback
                    // returns early on null.
                    ArrayList l = event.payload instanceof ArrayList ? (ArrayList) event.payload : null;
                    observer.onListUpdated(l);
                }
                    break;
                case 0: {
                    // Inserts and changes pass the whole event rather than its payload.
                    observer.onItemInserted(event);
                }
                    break;
                case 26: {
                    // A payload that is not a list is delivered to onRemoved as null.
                    ArrayList r = event.payload instanceof ArrayList ? (ArrayList) event.payload : null;
                    observer.onRemoved(r);
                }
                    break;
                case 7:
                    observer.onLoadStarted();
                    break;
                case 4:
                    observer.onCleared();
                    break;
                case 16:
                    if (event.payload instanceof List) {
                    }
                    break;
                case 5:
                    observer.onItemChanged(event);
                    break;
                case 15:
                    observer.onLoadStarted();
                    break;
                case 25:
                    ((Integer) event.payload).intValue();
                    break;
                case 8:
                    observer.onSyncStarted();
                    break;
                case 27:
                    // Progress is only reported when the payload is a Long; other payloads are
                    // dropped.
                    if (event.payload instanceof Long) {
                        observer.onProgress(((Long) event.payload).longValue());
                    }
                    break;
                case 10:
                    observer.onSyncFinished();
                    break;

                // Unlisted codes are ignored.
                default:
                    break;
                }
            }
        }
    }
}

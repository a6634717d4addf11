package com.alrivik.feature.bookmark.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;

import com.ucweb.common.util.ContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * Default sites added the way HotSiteLoader adds them are stored under the root and come back
 * through the manager's request API.
 */
@RunWith(RobolectricTestRunner.class)
public class BookmarkManagerTest {

    @Test
    public void addedSitesAreStoredUnderRoot() {
        // The context is set before getInstance, on every test, since the sandbox may give each
        // test a new application.
        ContextHolder.init(RuntimeEnvironment.getApplication());
        BookmarkManager manager = BookmarkManager.getInstance();
        manager.addBookmark("http://www.example.com/", "Example", null);
        manager.addBookmark("http://www.example.org/", "Example Org", null);
        // A second add of the same url stores nothing new.
        manager.addBookmark("http://www.example.com/", "Example", null);
        // The list request may jump the queue once the database is open, so the adds run first.
        shadowOf(manager.handler.getLooper()).idle();

        final ArrayList<BookmarkItem> loaded = new ArrayList<>();
        BookmarkObserver observer = new BookmarkObserver() {
            @Override
            public void onListLoaded(ArrayList<BookmarkItem> items) {
                loaded.addAll(items);
            }
        };
        // What 1 with id 0 lists the root's children.
        manager.loadFolder(0, observer);
        // The worker looper runs the query, and the observer is then called through the main
        // looper, so both are drained in this order.
        shadowOf(manager.handler.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, loaded.size());
        BookmarkItem com = find(loaded, "http://www.example.com/");
        BookmarkItem org = find(loaded, "http://www.example.org/");
        assertNotNull(com);
        assertNotNull(org);
        assertEquals("Example", com.title);
        assertEquals("Example Org", org.title);
        // parentId 0 is the root whose children were listed, and folder 0 marks a plain bookmark
        // row.
        assertEquals(0, com.folder);
        assertEquals(1, org.property);
        assertEquals(0, org.parentId);
    }

    @Test
    public void searchLeavesOutDeletedBookmarks() {
        ContextHolder.init(RuntimeEnvironment.getApplication());
        BookmarkManager manager = BookmarkManager.getInstance();
        manager.addBookmark("http://kept.test/", "Search kept", null);
        manager.addBookmark("http://gone.test/", "Search gone", null);
        // The adds must reach the table before the guid is written straight into it, or the update
        // would match no row.
        shadowOf(manager.handler.getLooper()).idle();
        // A synced row (one with a guid) is only marked deleted by the main menu's remove.
        manager.bookmarkDao.database.execSQL("UPDATE bookmark SET guid='synced' WHERE url=?", new Object[] {"http://gone.test/"});
        BookmarkEvent remove = new BookmarkEvent();
        remove.url = "http://gone.test/";
        // Both events go on the same handler queue, so the remove runs before the search when the
        // looper is idled once.
        Message.obtain(manager.handler, 15, remove).sendToTarget();
        BookmarkEvent search = new BookmarkEvent();
        search.payload = "Search";
        Message.obtain(manager.handler, 2, search).sendToTarget();
        shadowOf(manager.handler.getLooper()).idle();

        // The search answers by replacing the event's payload, the query string, with the list it
        // found.
        ArrayList<BookmarkItem> found = (ArrayList<BookmarkItem>) search.payload;
        assertEquals(1, found.size());
        assertEquals("Search kept", found.get(0).title);
    }

    /**
     * Returns null when no item has the url, so assertNotNull names a missing bookmark.
     */
    private static BookmarkItem find(ArrayList<BookmarkItem> items, String url) {
        for (BookmarkItem item : items) {
            if (url.equals(item.url)) {
                return item;
            }
        }
        return null;
    }
}

/*
 * Exercises the bookmark page end to end under Robolectric. Each test starts the app through
 * Start, resets the bookmark table to given sites, opens the page from the main menu, then taps
 * views, presses keys or dispatches touches. Bookmark work runs on BookmarkManager's handler
 * looper, so settle idles that looper and advances the main clock after every action. The checks
 * read the table through BookmarkDao and compare it with the adapter's items. The current page is
 * found through the static NavigatorBase.current.
 */
package com.alrivik.feature.bookmark.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Message;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alrivik.BrowserActivity;
import com.alrivik.Start;
import com.alrivik.feature.bookmark.folder.BookmarkSelectFolderBarView;
import com.alrivik.feature.bookmark.model.BookmarkConstants;
import com.alrivik.feature.bookmark.model.BookmarkDao;
import com.alrivik.feature.bookmark.model.BookmarkEvent;
import com.alrivik.feature.bookmark.model.BookmarkItem;
import com.alrivik.feature.bookmark.model.BookmarkManager;
import com.alrivik.feature.suggest.WebWindow;
import com.alrivik.ui.widget.BookmarkPanel;
import com.alrivik.ui.widget.dialog.TextInputDialog;
import com.alrivik.ui.window.stack.NavigatorBase;
import com.browser.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/**
 * The bookmark page as a user reaches it: the main menu's Bookmarks item, then its rows, title
 * bar, toolbar, dialogs, folder picker and drag; each checks what the bookmark table holds.
 */
@RunWith(RobolectricTestRunner.class)
public class BookmarkWindowTest {
    /**
     * Set by start; key presses and activity-level touches go through it.
     */
    private BrowserActivity activity;

    /** Lets the bookmark worker answer and the main looper run animations and debounces. */
    private static void settle() {
        // Worker, then main clock, twice over, so work posted from either side during the first
        // round also runs before the test reads state.
        shadowOf(BookmarkManager.getInstance().handler.getLooper()).idle();
        Start.advance(1100);
        shadowOf(BookmarkManager.getInstance().handler.getLooper()).idle();
        Start.advance(1100);
    }

    private static BookmarkDao table() {
        return BookmarkManager.getInstance().bookmarkDao;
    }

    /**
     * Starts the program and leaves only these sites in the table (the worker keeps its database
     * open from one test to the next); a site added later stands first.
     */
    private void start(String... titles) {
        activity = Start.start(Start.launcher());
        settle();
        // Every item's id is collected first and then removed in one call, which leaves an empty
        // table.
        ArrayList<Long> ids = new ArrayList<>();
        for (BookmarkItem item : table().getAllBookmarkItems()) {
            ids.add((long) item.id);
        }
        table().deleteBookmarks(ids, true, true);
        for (String title : titles) {
            BookmarkManager.getInstance().addBookmark("http://" + title.toLowerCase() + ".test/", title, null);
        }
        // The adds must be stored before the page opens, or the page would list a partial table.
        settle();
    }

    private BookmarkWindow open() {
        start("A", "B", "C", "D");
        return openFromMenu();
    }

    private static BookmarkWindow openFromMenu() {
        ((WebWindow) NavigatorBase.current.getCurrentPage()).windowCountBar.getChildAt(0).performClick();
        settle();
        NavigatorBase.current.getTopView().findViewById(5).performClick();
        settle();
        return (BookmarkWindow) NavigatorBase.current.getCurrentPage();
    }

    /** Adds a folder the way the page's new-folder action does, under parentId. */
    private static long addFolder(long parentId, String title) {
        BookmarkEvent event = new BookmarkEvent();
        event.parentId = parentId;
        event.title = title;
        // Message what 5 carries a BookmarkEvent with parentId and title to the worker; settle
        // runs it before the id is looked up by title.
        Message.obtain(BookmarkManager.getInstance().handler, 5, event).sendToTarget();
        settle();
        return table().getFolderIdByTitle(parentId, title);
    }

    private static void tap(View view) {
        view.performClick();
        settle();
    }

    /**
     * A child index equals an adapter position only while the list is scrolled to its top, so
     * callers that scroll must recount.
     */
    private static View row(BookmarkWindow window, int position) {
        return window.listView.getChildAt(position);
    }

    private static void editMode(BookmarkWindow window) {
        // The third child of the title bar toggles edit mode on and off;
        // editModeChecksRowsAndEnablesTheTabs uses one tap for each.
        tap(((ViewGroup) window.titleBar.view).getChildAt(2));
    }

    /** Fills the open text-input dialog's fields and taps its yes button. */
    private static void confirm(String... texts) {
        TextInputDialog dialog = (TextInputDialog) ShadowDialog.getLatestDialog();
        LinearLayout layout = (LinearLayout) dialog.inputView.getParent();
        // The layout holds one EditText per expected text and then the button row; editing a
        // bookmark gives 2 fields plus buttons, 3 children. A wrong field count fails here instead
        // of filling the wrong field.
        assertEquals(texts.length + 1, layout.getChildCount());
        for (int i = 0; i < texts.length; i++) {
            ((EditText) layout.getChildAt(i)).setText(texts[i]);
        }
        // Child 1 of the button row is the yes button.
        tap(((ViewGroup) layout.getChildAt(texts.length)).getChildAt(1));
    }

    /** The bookmarks (not folders) among the items. */
    private static ArrayList<BookmarkItem> sites(ArrayList<BookmarkItem> items) {
        ArrayList<BookmarkItem> sites = new ArrayList<>();
        for (BookmarkItem item : items) {
            // folder 0 marks a site; folders have another value.
            if (item.folder == 0) {
                sites.add(item);
            }
        }
        return sites;
    }

    private static ArrayList<String> titles(ArrayList<BookmarkItem> items) {
        ArrayList<String> titles = new ArrayList<>();
        for (BookmarkItem item : items) {
            titles.add(item.title);
        }
        return titles;
    }

    @Test
    public void tapOnABookmarkOpensItsUrlAndClosesThePage() {
        BookmarkWindow window = open();
        String url = window.adapter.items.get(1).url;
        tap(row(window, 1));
        // After the tap the bookmark page is gone and the current page is a web window loading the
        // row's url.
        assertEquals(2, NavigatorBase.current.getPageCount());
        WebWindow page = (WebWindow) NavigatorBase.current.getCurrentPage();
        assertEquals(url, page.getUrl());
    }

    @Test
    public void foldersOpenAndBackGoesUpThenCloses() {
        start("A", "B", "C", "D");
        long work = addFolder(0, "Work");
        // The first root site is moved into Work by giving it Work's id as its new parent.
        BookmarkItem site = sites(table().getChildFolders(0)).get(0);
        BookmarkManager.getInstance().updateBookmark(site.id, work, site.title, site.url, null);
        BookmarkWindow window = openFromMenu();
        // Looked up by title because the folder's position depends on how the list orders folders
        // and sites.
        int folderRow = titles(window.adapter.items).indexOf("Work");

        tap(row(window, folderRow));
        assertEquals("[" + site.title + "]", titles(window.adapter.items).toString());
        Start.press(activity, KeyEvent.KEYCODE_BACK);
        settle();
        // Back from Work returns to the root: 3 sites plus Work, 4 rows.
        assertEquals(4, window.adapter.items.size());

        tap(row(window, folderRow));
        // The title bar's first child goes up one level, as back does.
        tap(((ViewGroup) window.titleBar.view).getChildAt(0));
        assertEquals(4, window.adapter.items.size());
        Start.press(activity, KeyEvent.KEYCODE_BACK);
        settle();
        // Back at the root closes the page and leaves the web window current.
        assertTrue(NavigatorBase.current.getCurrentPage() instanceof WebWindow);
    }

    @Test
    public void editModeChecksRowsAndEnablesTheTabs() {
        BookmarkWindow window = open();
        editMode(window);
        assertTrue(window.adapter.editMode);
        assertEquals(View.VISIBLE, window.toolbar.getVisibility());
        assertEquals(0f, window.toolbar.getTranslationY(), 0.01f);
        assertEquals(View.VISIBLE, row(window, 0).findViewById(R.id.bm_iv_item_checkbox).getVisibility());
        // With no row checked, delete cannot be tapped.
        assertFalse(window.toolbar.deleteTab.isClickable());

        // In edit mode a tap checks the row instead of opening it.
        tap(row(window, 0));
        assertTrue(NavigatorBase.current.getCurrentPage() instanceof BookmarkWindow);
        assertTrue(window.toolbar.deleteTab.isClickable());
        assertTrue(window.toolbar.moveTab.isClickable());
        assertTrue(window.toolbar.editTab.isClickable());
        // A second checked row disables edit, which needs exactly one checked row.
        tap(row(window, 1));
        assertFalse(window.toolbar.editTab.isClickable());

        // Select-all toggles: the first tap checks every row and the second clears them all.
        tap(window.toolbar.selectAllTab);
        assertTrue(window.adapter.isAllSelected());
        tap(window.toolbar.selectAllTab);
        assertTrue(window.adapter.isNoneSelected());
        assertFalse(window.toolbar.deleteTab.isClickable());

        editMode(window);
        assertFalse(window.adapter.editMode);
        assertEquals(View.GONE, window.toolbar.getVisibility());
        assertEquals(View.GONE, row(window, 0).findViewById(R.id.bm_iv_item_checkbox).getVisibility());
    }

    @Test
    public void inEditModeTheToolbarCoversNoRow() {
        // Twelve sites make the list longer than the page, so its last rows have to be scrolled
        // to.
        start("A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L");
        BookmarkWindow window = openFromMenu();
        editMode(window);
        // A touch at the delete tab with nothing checked checks no row, so the toolbar takes the
        // touch instead of a row beneath it.
        touchAt(window.toolbar.deleteTab);
        assertTrue(window.adapter.isNoneSelected());

        int last = window.adapter.getCount() - 1;
        window.listView.setSelection(last);
        settle();
        // After scrolling to the end, the last visible child is the last item; touching it checks
        // that item, so the last row lies clear of the toolbar.
        touchAt(row(window, window.listView.getChildCount() - 1));
        assertTrue(window.adapter.items.get(last).selected);
    }

    /** A finger down and up at the view's on-screen spot, through the activity. */
    private void touchAt(View view) {
        // The touch is placed at the view's centre in window coordinates and sent through the
        // activity, so it goes to whatever view lies on top there; performClick would skip that
        // hit test.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long down = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Both events share the down time, as a real tap's do.
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action,
                    at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0);
            activity.dispatchTouchEvent(event);
            event.recycle();
        }
        settle();
    }

    @Test
    public void deleteRemovesTheCheckedRows() {
        BookmarkWindow window = open();
        // The ids are read before the delete, because the adapter's items change afterwards.
        long first = window.adapter.items.get(0).id;
        long second = window.adapter.items.get(1).id;
        editMode(window);
        tap(row(window, 0));
        tap(row(window, 1));
        tap(window.toolbar.deleteTab);
        ArrayList<BookmarkItem> stored = table().getChildFolders(0);
        assertEquals(2, stored.size());
        for (BookmarkItem item : stored) {
            assertNotEquals(first, item.id);
            assertNotEquals(second, item.id);
        }
        // After the delete the adapter lists the same titles in the same order as the table.
        assertEquals(titles(stored), titles(window.adapter.items));
    }

    @Test
    public void editChangesABookmarkAndRenamesAFolder() {
        start("A", "B", "C", "D");
        long work = addFolder(0, "Work");
        // The fourth root site goes into Work; the root then has 3 sites, so index 2 below is the
        // last one left, which goes into Sub inside Work.
        BookmarkItem inside = sites(table().getChildFolders(0)).get(3);
        BookmarkManager.getInstance().updateBookmark(inside.id, work, inside.title, inside.url, null);
        long sub = addFolder(work, "Sub");
        BookmarkItem deep = sites(table().getChildFolders(0)).get(2);
        BookmarkManager.getInstance().updateBookmark(deep.id, sub, deep.title, deep.url, null);
        BookmarkWindow window = openFromMenu();
        BookmarkItem site = sites(window.adapter.items).get(0);
        editMode(window);
        // The site object comes from the adapter itself, so indexOf finds its own row.
        tap(row(window, window.adapter.items.indexOf(site)));
        tap(window.toolbar.editTab);
        // The bookmark dialog has two fields, title then url.
        confirm("Changed", "http://changed.test/");
        BookmarkItem changed = sites(table().getChildFolders(0)).get(0);
        assertEquals(site.id, changed.id);
        assertEquals("Changed", changed.title);
        assertEquals("http://changed.test/", changed.url);

        // Two select-all taps clear the earlier check, so only Work is checked next.
        tap(window.toolbar.selectAllTab);
        tap(window.toolbar.selectAllTab);
        tap(row(window, titles(window.adapter.items).indexOf("Work")));
        tap(window.toolbar.editTab);
        confirm("Projects");
        // A rename keeps the folder's id.
        assertEquals(work, table().getFolderIdByTitle(0, "Projects"));
        // A top-level folder's children take its new name as their whole path.
        assertEquals(BookmarkConstants.MARKER + "Projects", table().getChildFolders(work).get(0).path);
        assertTrue(titles(window.adapter.items).contains("Projects"));

        // A nested folder's children take its full path, which begins with one MARKER.
        editMode(window);
        // Edit mode was turned off above, so this tap opens Projects instead of checking it; edit
        // mode is then turned on again to check Sub.
        tap(row(window, titles(window.adapter.items).indexOf("Projects")));
        editMode(window);
        tap(row(window, titles(window.adapter.items).indexOf("Sub")));
        tap(window.toolbar.editTab);
        confirm("Docs");
        String marker = BookmarkConstants.MARKER;
        // For example Projects then Docs gives MARKER + "Projects" + MARKER + "Docs".
        assertEquals(marker + "Projects" + marker + "Docs", table().getChildFolders(sub).get(0).path);
    }

    @Test
    public void emptyNameIsRefused() {
        BookmarkWindow window = open();
        String title = window.adapter.items.get(0).title;
        editMode(window);
        tap(row(window, 0));
        tap(window.toolbar.editTab);
        // An empty title is refused and the table keeps the old one.
        confirm("", "http://changed.test/");
        assertEquals(title, table().getChildFolders(0).get(0).title);
        tap(window.toolbar.newFolderTab);
        confirm("");
        // An empty folder name adds nothing: the root still holds the 4 sites.
        assertEquals(4, table().getChildFolders(0).size());
    }

    @Test
    public void newFolderIsAddedOnceByName() {
        BookmarkWindow window = open();
        editMode(window);
        tap(window.toolbar.newFolderTab);
        confirm("Music");
        // A stored folder has an id above 0, and 0 is the root.
        long music = table().getFolderIdByTitle(0, "Music");
        assertTrue(music > 0);
        // The 4 sites plus Music.
        assertEquals(5, window.adapter.items.size());

        // The worker answers a duplicate name with -3 and adds nothing.
        tap(window.toolbar.newFolderTab);
        confirm("Music");
        assertEquals(5, table().getChildFolders(0).size());
    }

    @Test
    public void moveTakesTheCheckedRowsIntoThePickedFolder() {
        start("A", "B", "C", "D");
        long work = addFolder(0, "Work");
        BookmarkWindow window = openFromMenu();
        BookmarkItem first = sites(window.adapter.items).get(0);
        BookmarkItem second = sites(window.adapter.items).get(1);
        editMode(window);
        tap(row(window, window.adapter.items.indexOf(first)));
        tap(row(window, window.adapter.items.indexOf(second)));

        // The picker's back leaves the rows where they are.
        tap(window.toolbar.moveTab);
        // The move tab opens the folder picker as the current page.
        assertTrue(NavigatorBase.current.getCurrentPage() instanceof BookmarkSelectFolderBarView);
        Start.press(activity, KeyEvent.KEYCODE_BACK);
        settle();
        assertTrue(NavigatorBase.current.getCurrentPage() instanceof BookmarkWindow);
        // 4 sites plus Work still at the root; nothing was moved.
        assertEquals(5, table().getChildFolders(0).size());

        tap(window.toolbar.moveTab);
        BookmarkPanel picker = (BookmarkPanel) NavigatorBase.current.getCurrentPage();
        // The contentLayout's second child is the folder list.
        ViewGroup list = (ViewGroup) picker.contentLayout.getChildAt(1);
        // The root folder and Work; the bookmarks are not folders.
        assertEquals(2, list.getChildCount());
        // Child 0 is the root folder and child 1 is Work.
        tap(list.getChildAt(1));
        assertTrue(NavigatorBase.current.getCurrentPage() instanceof BookmarkWindow);
        ArrayList<String> moved = titles(table().getChildFolders(work));
        assertEquals(2, moved.size());
        assertTrue(moved.contains(first.title) && moved.contains(second.title));
        // The adapter reloads: 2 sites plus Work.
        assertEquals(3, window.adapter.items.size());
    }

    @Test
    public void pickerLeavesOutTheMovedFoldersChildren() {
        // No titles, so the table starts empty and holds only the folders added below.
        start();
        long work = addFolder(0, "Work");
        addFolder(work, "Inside");
        long other = addFolder(0, "Other");
        addFolder(other, "Elsewhere");
        BookmarkWindow window = openFromMenu();
        editMode(window);
        tap(row(window, titles(window.adapter.items).indexOf("Work")));
        tap(window.toolbar.moveTab);
        BookmarkPanel picker = (BookmarkPanel) NavigatorBase.current.getCurrentPage();
        ViewGroup list = (ViewGroup) picker.contentLayout.getChildAt(1);
        ArrayList<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            shown.add(String.valueOf(((android.widget.TextView) list.getChildAt(i).findViewById(R.id.bm_tv_item_title)).getText()));
        }
        // Work itself is listed, but its child Inside is not; Other's child Elsewhere still is, so
        // only the moved folder's subtree is left out.
        assertEquals("[" + activity.getString(R.string.root_directory) + ", Work, Other, Elsewhere]", shown.toString());
    }

    @Test
    public void dragStoresTheNewOrder() {
        BookmarkWindow window = open();
        BookmarkItem dragged = window.adapter.items.get(0);
        View from = row(window, 0);
        View to = row(window, 2);
        long down = SystemClock.uptimeMillis();
        float x = from.getWidth() / 2f;
        touch(window, down, MotionEvent.ACTION_DOWN, x, from.getTop() + from.getHeight() / 2f);
        // The 600 ms hold between down and move makes the press the long press that starts a drag.
        Start.advance(600);
        touch(window, down, MotionEvent.ACTION_MOVE, x, to.getTop() + to.getHeight() / 2f);
        touch(window, down, MotionEvent.ACTION_UP, x, to.getTop() + to.getHeight() / 2f);
        settle();
        ArrayList<BookmarkItem> stored = table().getChildFolders(0);
        // The dragged item is stored at index 2, the row it was dropped on.
        assertEquals(dragged.id, stored.get(2).id);
        assertEquals(titles(stored), titles(window.adapter.items));
        // The long press ended in no tap: the page is still open.
        assertTrue(NavigatorBase.current.getCurrentPage() instanceof BookmarkWindow);
    }

    private static void touch(BookmarkWindow window, long down, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        // Sent to the list itself, so the coordinates are list-relative, as the row tops are.
        window.listView.dispatchTouchEvent(event);
        event.recycle();
    }
}

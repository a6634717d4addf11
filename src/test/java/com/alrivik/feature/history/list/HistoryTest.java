/*
 * Drives the browser under Robolectric as a user would: each test starts the program, visits pages
 * served by a local Loopback server through the search bar, and then checks either the history
 * table directly or the History page opened from the main menu. All helpers read the shared static
 * NavigatorBase.current stack, so window and openHistory see whatever page is current when they
 * are called, and visit needs a web window to be current. Table rows and shown list rows are
 * compared as joined strings, so a failure prints the whole list.
 */
package com.alrivik.feature.history.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.alrivik.BrowserActivity;
import com.alrivik.Loopback;
import com.alrivik.Start;
import com.alrivik.feature.bookmark.model.BookmarkManager;
import com.alrivik.feature.mainmenu.MainMenuPanel;
import com.alrivik.feature.suggest.WebWindow;
import com.alrivik.ui.window.stack.NavigatorBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * History as a user meets it: pages visited from the search bar are recorded, and the menu's
 * History item lists them, opens one, clears them and goes back.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    private static WebWindow window() {
        // The cast only holds while a web window is current; calling this with the History page on
        // top throws ClassCastException.
        return (WebWindow) NavigatorBase.current.getCurrentPage();
    }

    /** Types the url into the current window's search bar, goes, and lets the page finish loading. */
    private static void visit(String url) {
        WebWindow window = window();
        // Robolectric's web view does not load pages itself, so its shadow fires the client's
        // page-load callbacks here, letting the window treat the page it holds as loaded before a
        // new url is typed.
        shadowOf(window.contentView.webView).performSuccessfulPageLoadClientCallbacks();
        window.getSearchBar().inputView.setText(url);
        // IME_ACTION_GO is what the keyboard's Go key sends; the search bar acts on it as a
        // submit.
        window.getSearchBar().inputView.onEditorAction(EditorInfo.IME_ACTION_GO);
        // Moves the main looper's clock 1000 ms so the navigation's posted work runs before the
        // caller checks anything.
        Start.advance(1000);
    }

    /** The menu button, then the menu's History item (id 4); returns the page it shows. */
    private static HistoryWindow openHistory() {
        window().windowCountBar.getChildAt(0).performClick();
        // The bookmark manager runs on its own looper; idling it lets the menu's bookmark lookup
        // finish before the main clock moves and the menu appears.
        shadowOf(BookmarkManager.getInstance().handler.getLooper()).idle();
        Start.advance(600);
        ((MainMenuPanel) NavigatorBase.current.getTopView()).findViewById(4).performClick();
        Start.advance(600);
        // Cast holds only if the History item pushed a HistoryWindow as the current page.
        return (HistoryWindow) NavigatorBase.current.getCurrentPage();
    }

    /** Starts the program and visits the loopback pages of the given paths in turn; returns their urls. */
    private static String[] startAndVisit(Loopback web, String... paths) {
        Start.start(Start.launcher());
        String[] urls = new String[paths.length];
        for (int i = 0; i < paths.length; i++) {
            // The path doubles as the page argument; the tests below still expect the stored title
            // to be the url until the engine reports one.
            urls[i] = web.page(paths[i], paths[i]);
            visit(urls[i]);
        }
        return urls;
    }

    /** The history table's rows, "url|title", latest visit first. */
    private static ArrayList<String> rows() {
        ArrayList<String> rows = new ArrayList<>();
        String path = RuntimeEnvironment.getApplication().getDatabasePath("history.db").getPath();
        // Flag 0 is OPEN_READWRITE; the try block closes the cursor and then the database, even
        // when an assertion later fails.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, 0);
                Cursor cursor = db.rawQuery("SELECT url, title FROM history ORDER BY visited_time DESC", null)) {
            while (cursor.moveToNext()) {
                // A null title would appear as the text "null" here.
                rows.add(cursor.getString(0) + "|" + cursor.getString(1));
            }
        }
        return rows;
    }

    /** The list's rows as shown, "title|url". */
    private static ArrayList<String> shown(HistoryWindow page) {
        ArrayList<String> shown = new ArrayList<>();
        // getChildCount counts only the row views the ListView has laid out, not every adapter
        // item.
        for (int i = 0; i < page.listView.getChildCount(); i++) {
            View row = page.listView.getChildAt(i);
            // Each row is taken to be a ViewGroup with title then url as its first two text views,
            // the reverse of rows().
            shown.add(((TextView) ((ViewGroup) row).getChildAt(0)).getText() + "|"
                    + ((TextView) ((ViewGroup) row).getChildAt(1)).getText());
        }
        return shown;
    }

    @Test
    public void finishedLoadIsRecordedWithItsTitle() throws Exception {
        try (Loopback web = new Loopback()) {
            String a = startAndVisit(web, "/a")[0];
            // The engine then reports the page's own title for the same url.
            window().chromeListener.onReceivedTitle(window().contentView.webView, "Page A");
            // A single row proves the title replaced the first stored one (the url) rather than
            // adding a second row.
            assertEquals("[" + a + "|Page A]", rows().toString());
        }
    }

    @Test
    public void revisitUpdatesItsRowInsteadOfAddingOne() throws Exception {
        try (Loopback web = new Loopback()) {
            String[] urls = startAndVisit(web, "/a", "/b");
            visit(urls[0]);
            // Still two rows, and a now leads because its visited_time is newer than b's.
            assertEquals("[" + urls[0] + "|" + urls[0] + ", " + urls[1] + "|" + urls[1] + "]", rows().toString());
        }
    }

    @Test
    public void menuItemListsVisitedPagesNewestFirst() throws Exception {
        try (Loopback web = new Loopback()) {
            String[] urls = startAndVisit(web, "/a", "/b");
            HistoryWindow page = openHistory();
            assertEquals("[" + urls[1] + "|" + urls[1] + ", " + urls[0] + "|" + urls[0] + "]", shown(page).toString());
            // With rows present the empty view stays hidden.
            assertEquals(View.GONE, page.emptyView.getVisibility());
        }
    }

    @Test
    public void rowTapOpensItsUrlInTheCurrentWindowAndCloses() throws Exception {
        try (Loopback web = new Loopback()) {
            String[] urls = startAndVisit(web, "/a", "/b");
            WebWindow current = window();
            // Child 1 is the older visit, a, since the list shows newest first.
            openHistory().listView.getChildAt(1).performClick();
            Start.advance(1000);
            assertSame(current, window());
            // One page means History was popped and no extra window was pushed.
            assertEquals(1, NavigatorBase.current.getPageCount());
            assertEquals(urls[0], current.getUrl());
        }
    }

    @Test
    public void titleBarActionClearsTheTableAndShowsTheEmptyView() throws Exception {
        try (Loopback web = new Loopback()) {
            startAndVisit(web, "/a");
            HistoryWindow page = openHistory();
            ((ViewGroup) page.titleBar.view).getChildAt(2).performClick();
            Start.advance(600);
            assertEquals("[]", rows().toString());
            // The list drops its rows once the table is cleared.
            assertEquals(0, page.listView.getChildCount());
            assertEquals(View.VISIBLE, page.emptyView.getVisibility());
        }
    }

    @Test
    public void backKeyAndTitleBarBackCloseThePage() {
        BrowserActivity activity = Start.start(Start.launcher());
        openHistory();
        Start.press(activity, KeyEvent.KEYCODE_BACK);
        Start.advance(1000);
        // Back popped History, leaving the web window current.
        assertTrue(NavigatorBase.current.getCurrentPage() instanceof WebWindow);
        // The key went to the page alone, not to back-to-exit.
        assertNull(ShadowToast.getLatestToast());

        ((ViewGroup) openHistory().titleBar.view).getChildAt(0).performClick();
        // The title bar's first child acts as back, with the same result as the key.
        Start.advance(1000);
        assertTrue(NavigatorBase.current.getCurrentPage() instanceof WebWindow);
    }
}

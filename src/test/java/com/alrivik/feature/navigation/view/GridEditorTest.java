/*
 * Drives the home grid's editor through real clicks and touches on a started activity. The plus
 * cell opens the editor, and the tests then check the bookmark and history cards, the item editor,
 * deletion, back, Finish and card swiping. Sites are written to the shared preferences store
 * before start and read back with HomeGridTest's helpers, so each check is made both on screen and
 * in the stored JSON. After each action the tests move the clock, and draw frames where animations
 * must run, before they assert anything.
 */
package com.alrivik.feature.navigation.view;

import static com.alrivik.feature.navigation.view.HomeGridTest.all;
import static com.alrivik.feature.navigation.view.HomeGridTest.cells;
import static com.alrivik.feature.navigation.view.HomeGridTest.frames;
import static com.alrivik.feature.navigation.view.HomeGridTest.grid;
import static com.alrivik.feature.navigation.view.HomeGridTest.storeSites;
import static com.alrivik.feature.navigation.view.HomeGridTest.stored;
import static com.alrivik.feature.navigation.view.HomeGridTest.storedIds;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.alrivik.BrowserActivity;
import com.alrivik.Loopback;
import com.alrivik.Start;
import com.alrivik.feature.bookmark.model.BookmarkManager;
import com.alrivik.feature.suggest.WebWindow;
import com.alrivik.ui.window.stack.NavigatorBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** The grid's editor, opened from the plus cell at home. */
@RunWith(RobolectricTestRunner.class)
public class GridEditorTest {
    /**
     * Set when a test starts the program, and read by tapPlus, tap and the frame drawing; the
     * history test assigns it itself before calling tapPlus.
     */
    private BrowserActivity activity;

    /** Starts the program and taps the plus cell; returns the editor page. */
    private NavigationPageView openEditor(String... sites) throws Exception {
        // Always writes the store, even with no sites, where it becomes an empty JSON array, so
        // stored() has an array to parse rather than a missing key. The store must be filled
        // before start, since the grid is bound when the program starts.
        storeSites(sites);
        activity = Start.start(Start.launcher());
        return tapPlus();
    }

    private NavigationPageView tapPlus() {
        // Clicks each plus cell among the grid's on-screen children, so the editor opens wherever
        // the plus cell sits after the stored sites.
        for (View cell : cells(grid())) {
            if (cell instanceof PlusWidget) {
                cell.performClick();
            }
        }
        // the editor asks the bookmark worker for the bookmark card's rows
        shadowOf(BookmarkManager.getInstance().handler.getLooper()).idle();
        // 800 ms of frames, 50 steps of 16 ms, let the editor finish opening before it is read.
        frames(activity, 800);
        // Once open, the editor page is the navigator's top view; if anything else is on top, the
        // cast fails the test with a ClassCastException.
        return (NavigationPageView) NavigatorBase.current.getTopView();
    }

    @Test
    public void plusOpensTheEditorWithTheGridAndTwoCards() throws Exception {
        NavigationPageView page = openEditor();
        // The grid is moved into the editor page itself and switched to editing mode; the back and
        // Finish tests check that it returns.
        assertSame(page, grid().getParent());
        assertTrue(grid().isEditing());
        List<String> texts = new ArrayList<>();
        for (TextView text : all(page, TextView.class)) {
            texts.add(text.getText().toString());
        }
        // The card titles are looked for among all the page's texts; on failure the message prints
        // the full list.
        assertTrue(texts.toString(), texts.contains("Add from bookmarks") && texts.contains("Add from history"));
        assertEquals(2, all(page, NavigationCardView.class).size());
    }

    @Test
    public void theHistoryCardListsTheVisitedPages() throws Exception {
        // The page URL comes from the Loopback opened here, which try-with-resources closes when
        // the test ends.
        try (Loopback web = new Loopback()) {
            String url = web.page("/visited", "Visited");
            activity = Start.start(Start.launcher());
            WebWindow window = (WebWindow) NavigatorBase.current.getCurrentPage();
            // The start page's load callbacks are completed before the typed URL is submitted.
            shadowOf(window.contentView.webView).performSuccessfulPageLoadClientCallbacks();
            window.getSearchBar().inputView.setText(url);
            window.getSearchBar().inputView.onEditorAction(EditorInfo.IME_ACTION_GO);
            // A second of clock time lets the typed URL load; back then returns the window to its
            // home page, where the grid and its plus cell are.
            Start.advance(1000);
            Start.press(activity, KeyEvent.KEYCODE_BACK);
            assertTrue(window.isHomePage());
            NavigationPageView page = tapPlus();
            // Each history row is a String array whose second element is the URL; the one visit
            // gives exactly one row.
            android.widget.ListAdapter rows = page.historyCard.listView.getAdapter();
            assertEquals(1, rows.getCount());
            assertEquals(url, ((String[]) rows.getItem(0))[1]);
        }
    }

    @Test
    public void aBookmarkRowAddsItsSiteToTheGridAndRemovesIt() throws Exception {
        NavigationPageView page = openEditor();
        // The first row of the first card. Its add button toggles: one click stores its site and
        // shows the added icon, the next removes the site and shows the add icon again.
        CardItemView row = all(all(page, NavigationCardView.class).get(0), CardItemView.class).get(0);
        assertTrue(row.addable);
        row.addButton.performClick();
        // 300 ms of frames, 19 steps of 16 ms, let the grid rebind before its first cell is read.
        frames(activity, 300);
        // With an empty store, the added site is the first stored entry and takes the first cell,
        // ahead of the plus cell.
        assertEquals(row.url, stored().getJSONObject(0).getString("url"));
        assertTrue(cells(grid()).get(0) instanceof LinkWidget);
        assertSame(row.addedIcon, row.addButton.getDrawable());

        row.addButton.performClick();
        frames(activity, 300);
        assertEquals(0, stored().length());
        assertSame(row.addIcon, row.addButton.getDrawable());
    }

    @Test
    public void plusAddsACustomSiteAndATapOnASiteEditsIt() throws Exception {
        NavigationPageView page = openEditor();
        // With an empty store the first cell is the plus cell; clicking it opens the item editor
        // inside the page, and page.isEditing stays true until confirm closes it.
        cells(grid()).get(0).performClick();
        ItemEditorView editor = all(page, ItemEditorView.class).get(0);
        assertTrue(page.isEditing());
        editor.titleInput.setText("Docs");
        editor.urlInput.setText("http://docs.test/");
        editor.confirmButton.performClick();
        frames(activity, 400);
        assertFalse(page.isEditing());
        assertEquals("Docs", ((LinkWidget) cells(grid()).get(0)).titleView.getText().toString());

        // In editing mode a tap on a site opens the same item editor, filled with that site's
        // title and URL, instead of loading the site.
        cells(grid()).get(0).performClick();
        assertEquals("Docs", editor.titleInput.getText().toString());
        assertEquals("http://docs.test/", editor.urlInput.getText().toString());
        editor.urlInput.setText("http://docs2.test/");
        editor.confirmButton.performClick();
        // The edit keeps the site's id 1 and replaces its URL in place; no frames are drawn first,
        // so the store is written during the click itself.
        assertEquals("[1]", storedIds());
        assertEquals("http://docs2.test/", stored().getJSONObject(0).getString("url"));
    }

    /** Once the item editor has closed, the card's Add buttons and Finish take taps again. */
    @Test
    public void afterTheItemEditorTheCardRowsAndFinishTakeTouches() throws Exception {
        // A custom site is added first, so the card row's site is added second and lands at stored
        // index 1.
        NavigationPageView page = openEditor();
        cells(grid()).get(0).performClick();
        ItemEditorView editor = all(page, ItemEditorView.class).get(0);
        editor.urlInput.setText("http://docs.test/");
        editor.confirmButton.performClick();
        frames(activity, 400);

        NavigationCardView card = all(page, NavigationCardView.class).get(0);
        CardItemView row = all(card, CardItemView.class).get(0);
        // Real down and up events go through the activity's dispatch here, not performClick, so a
        // view left intercepting touches after the item editor closed would make the check fail.
        tap(row.addButton);
        assertEquals(row.url, stored().getJSONObject(1).getString("url"));
        // Every text reading Finish inside the card is tapped; after 800 ms of frames the editor
        // is no longer the navigator's top view.
        for (TextView text : all(card, TextView.class)) {
            if (text.getText().toString().equals("Finish")) {
                tap(text);
            }
        }
        frames(activity, 800);
        assertNull(NavigatorBase.current.getTopView());
    }

    /** A finger down and up at the view's on-screen spot. */
    private void tap(View view) {
        // Down and up share one down time and one spot, with no clock time between them, so they
        // read as a tap and not a long press; the frames after let any animation started by the
        // tap run.
        long down = SystemClock.uptimeMillis();
        HomeGridTest.touch(activity, MotionEvent.ACTION_DOWN, view, down);
        HomeGridTest.touch(activity, MotionEvent.ACTION_UP, view, down);
        frames(activity, 300);
    }

    @Test
    public void aNewSiteGetsAnIdAboveTheStoredOnesAndTakesAPlaceholdersCell() throws Exception {
        // Ids 3 and 7 leave a gap, and the new site gets 8: one above the largest stored id, not
        // the count and not the first free number.
        NavigationPageView page = openEditor("{id:3,title:'A',url:'http://a.test/'}", "{id:7,title:'B',url:'http://b.test/'}");
        // Cells 0 and 1 hold the two sites, so cell 2 is the plus cell.
        cells(grid()).get(2).performClick();
        ItemEditorView editor = all(page, ItemEditorView.class).get(0);
        editor.urlInput.setText("http://c.test/");
        editor.confirmButton.performClick();
        assertEquals("[3, 7, 8]", storedIds());
        // With three sites the adapter still has ten entries; the entry right after the sites, at
        // position 3, has type 1, the same type as the last entry of the twelve-site grid in
        // HomeGridTest.
        assertEquals(10, grid().adapter.getCount());
        assertTrue(grid().adapter.getItem(3) instanceof WidgetInfo && ((WidgetInfo) grid().adapter.getItem(3)).type == 1);
    }

    @Test
    public void anEmptyUrlIsNotStored() throws Exception {
        NavigationPageView page = openEditor();
        cells(grid()).get(0).performClick();
        ItemEditorView editor = all(page, ItemEditorView.class).get(0);
        editor.titleInput.setText("Nothing");
        // A URL of spaces alone counts as empty: confirm leaves the item editor open, and the
        // store stays an empty array.
        editor.urlInput.setText("  ");
        editor.confirmButton.performClick();
        assertTrue(page.isEditing());
        assertEquals(0, stored().length());
    }

    @Test
    public void theDeleteIconRemovesASiteAndTheStoreFollows() throws Exception {
        openEditor("{id:1,title:'A',url:'http://a.test/'}", "{id:2,title:'B',url:'http://b.test/'}");
        LinkWidget first = (LinkWidget) cells(grid()).get(0);
        // In the editor each site's delete icon is visible; 1500 ms of frames let the removal
        // finish before the store and cells are read.
        assertEquals(View.VISIBLE, first.deleteView.getVisibility());
        first.deleteView.performClick();
        frames(activity, 1500);
        assertEquals("[2]", storedIds());
        // Removing the first site shifts B into cell 0 and the plus cell into cell 1.
        assertEquals("B", ((LinkWidget) cells(grid()).get(0)).titleView.getText().toString());
        assertTrue(cells(grid()).get(1) instanceof PlusWidget);
    }

    @Test
    public void backClosesTheItemEditorThenTheEditor() throws Exception {
        NavigationPageView page = openEditor();
        cells(grid()).get(0).performClick();
        // The first back is taken by the item editor alone: it closes, and the editor page stays
        // on top.
        Start.press(activity, KeyEvent.KEYCODE_BACK);
        assertFalse(page.isEditing());
        assertSame(page, NavigatorBase.current.getTopView());

        // The second back closes the editor page, and after its animation the grid is back in the
        // window's home layer.
        Start.press(activity, KeyEvent.KEYCODE_BACK);
        frames(activity, 800);
        assertNull(NavigatorBase.current.getTopView());
        assertSame(((WebWindow) NavigatorBase.current.getCurrentPage()).homeLayer, grid().getParent());
    }

    @Test
    public void finishGivesTheGridBackToTheHomeLayer() throws Exception {
        NavigationPageView page = openEditor("{id:1,title:'A',url:'http://a.test/'}");
        for (TextView text : all(page, TextView.class)) {
            // isShown skips any Finish text that is not on screen, and break stops after the first
            // click.
            if (text.getText().toString().equals("Finish") && text.isShown()) {
                text.performClick();
                break;
            }
        }
        frames(activity, 800);
        WebWindow window = (WebWindow) NavigatorBase.current.getCurrentPage();
        assertNull(NavigatorBase.current.getTopView());
        assertSame(window.homeLayer, grid().getParent());
        // Leaving the editor restores normal mode and a zero vertical offset, so the grid sits
        // where it did at home.
        assertFalse(grid().isEditing());
        assertEquals(0.0F, grid().getTranslationY(), 0.0F);
        // At home again, a tap on a site opens it.
        cells(grid()).get(0).performClick();
        assertEquals("http://a.test/", window.getUrl());
    }

    @Test
    public void swipingTheCardsIsCounted() throws Exception {
        NavigationPageView page = openEditor();
        CardStackView stack = all(page, CardStackView.class).get(0);
        int[] at = new int[2];
        stack.getLocationInWindow(at);
        // The y is the card stack's vertical centre in window coordinates, while the x values are
        // absolute window positions, so the finger moves 230 pixels to the left at that height.
        float y = at[1] + stack.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        float[] xs = {250, 200, 130, 60, 20};
        for (int i = 0; i < xs.length; i++) {
            // The first event is the down and the last the up, and the three between are moves;
            // all share one down time and are 10 ms apart.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, xs[i], y, 0);
            activity.dispatchTouchEvent(event);
            event.recycle();
            Start.advance(10);
        }
        boolean counted = false;
        // The swipe counts if any log line under the StatsHelper tag starts with the card swipe
        // prefix; whatever follows the prefix is not checked.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StatsHelper")) {
            counted |= item.msg.startsWith("navigation/card_swipe_");
        }
        assertTrue(counted);
    }
}

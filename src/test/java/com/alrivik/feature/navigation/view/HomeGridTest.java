/*
 * Starts the program on stored sites and checks the home grid at home: the cells it shows, that
 * rebinding keeps icons, a tap on a site, reordering by long-press and drag, and back. Its static
 * helpers are shared with GridEditorTest. storeSites, stored and storedIds write and read the JSON
 * array in the navigation shared preferences; grid, cells and all find views; frames, touch and
 * drag move the clock and send touches through the activity. Sites must be stored before
 * Start.start, and touches need a laid-out activity so views have window positions.
 */
package com.alrivik.feature.navigation.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.alrivik.BrowserActivity;
import com.alrivik.Start;
import com.alrivik.feature.suggest.WebWindow;
import com.alrivik.ui.window.stack.NavigatorBase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The home grid at home: what it shows, a tap on a site, reordering by drag, and back. */
@RunWith(RobolectricTestRunner.class)
public class HomeGridTest {
    @Test
    public void windowAtHomeShowsStoredSitesThePlusCellAndPlaceholders() throws Exception {
        // Two stored sites fill cells 0 and 1, the plus cell follows at 2, and placeholders fill
        // cells 3 to 9, so the five-column grid shows two full rows of ten.
        storeSites("{id:4,title:'News',url:'http://news.test/'}", "{id:9,title:'Mail',url:'http://mail.test/'}");
        Start.start(Start.launcher());
        WebWindow window = (WebWindow) NavigatorBase.current.getCurrentPage();
        NavigationLayout grid = all(window.homeLayer, NavigationLayout.class).get(0);
        assertEquals(5, grid.gridView.getNumColumns());
        List<View> cells = cells(grid);
        assertEquals(10, cells.size());
        assertEquals("News", ((LinkWidget) cells.get(0)).titleView.getText().toString());
        assertEquals("Mail", ((LinkWidget) cells.get(1)).titleView.getText().toString());
        assertTrue(cells.get(2) instanceof PlusWidget);
        for (int i = 3; i < 10; i++) {
            assertTrue(cells.get(i) instanceof PlaceholderWidget);
        }
        // Binding the grid again keeps each site's icon, so no icon reveal starts.
        Object icon = ((LinkWidget) cells.get(0)).iconDrawable;
        grid.refresh();
        Start.advance(100);
        assertSame(icon, ((LinkWidget) cells(grid).get(0)).iconDrawable);
    }

    @Test
    public void aFreshGridHasNoDefaultSites() {
        // Nothing is stored, so the grid starts with only the plus cell followed by nine
        // placeholders.
        Start.start(Start.launcher());
        List<View> cells = cells(grid());
        assertEquals(10, cells.size());
        assertTrue(cells.get(0) instanceof PlusWidget);
        assertEquals(9, all(grid(), PlaceholderWidget.class).size());
    }

    @Test
    public void aGridOfTenOrMoreSitesHasNoPlaceholders() throws Exception {
        // Twelve sites with ids 1 to 12, titles S0 to S11 and one URL each.
        String[] sites = new String[12];
        for (int i = 0; i < sites.length; i++) {
            sites[i] = "{id:" + (i + 1) + ",title:'S" + i + "',url:'http://s" + i + ".test/'}";
        }
        storeSites(sites);
        Start.start(Start.launcher());
        // The adapter counts entries, not on-screen cells: twelve sites plus one more entry give
        // 13 and no placeholders, and that last entry, at position 12, has type 1.
        assertEquals(13, grid().adapter.getCount());
        assertEquals(1, ((WidgetInfo) grid().adapter.getItem(12)).type);
    }

    @Test
    public void tapOnASiteOpensItInTheCurrentWindow() throws Exception {
        storeSites("{id:1,title:'News',url:'http://news.test/'}");
        Start.start(Start.launcher());
        // With the site in cell 0, a click loads its URL in the current window, which is then no
        // longer at its home page.
        cells(grid()).get(0).performClick();
        WebWindow window = (WebWindow) NavigatorBase.current.getCurrentPage();
        assertFalse(window.isHomePage());
        assertEquals("http://news.test/", window.getUrl());
    }

    @Test
    public void longPressAndDragMovesASiteAndTheOrderIsStored() throws Exception {
        storeSites("{id:1,title:'A',url:'http://a.test/'}", "{id:2,title:'B',url:'http://b.test/'}",
                "{id:3,title:'C',url:'http://c.test/'}");
        BrowserActivity activity = Start.start(Start.launcher());
        NavigationLayout grid = grid();
        // Cell 0 is long-pressed and moved onto cell 2, then lifted there 6 pixels right of its
        // centre; after a second of frames the store reads [2, 3, 1], with A moved to the end and
        // B and C each moved up one.
        long down = drag(activity, cells(grid).get(0), cells(grid).get(2));
        touch(activity, MotionEvent.ACTION_UP, cells(grid).get(2), down, 6);
        frames(activity, 1000);
        assertEquals("[2, 3, 1]", storedIds());
        assertEquals("B", ((LinkWidget) cells(grid).get(0)).titleView.getText().toString());
        // The grid stays in reorder mode after the finger lifts.
        assertTrue(grid.isReordering());
    }

    @Test
    public void backLeavesReorderModeThenFallsThroughToTheWindow() throws Exception {
        storeSites("{id:1,title:'A',url:'http://a.test/'}", "{id:2,title:'B',url:'http://b.test/'}");
        BrowserActivity activity = Start.start(Start.launcher());
        NavigationLayout grid = grid();
        // Dragging a cell onto itself enters reorder mode without changing the order.
        long down = drag(activity, cells(grid).get(0), cells(grid).get(0));
        touch(activity, MotionEvent.ACTION_UP, cells(grid).get(0), down);
        frames(activity, 1000);
        assertTrue(grid.isReordering());

        // The first back is used by the grid to leave reorder mode, so no exit toast appears; the
        // second falls through to the window, which shows the press-again toast.
        Start.press(activity, KeyEvent.KEYCODE_BACK);
        assertFalse(grid.isReordering());
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        Start.press(activity, KeyEvent.KEYCODE_BACK);
        assertEquals(activity.getString(com.browser.pro.R.string.press_again_back_key_for_exit),
                ShadowToast.getTextOfLatestToast());
    }

    /** Puts the sites (JSON objects) in the grid's store before the program starts. */
    static void storeSites(String... sites) throws Exception {
        JSONArray array = new JSONArray();
        for (String site : sites) {
            // JSONObject accepts the tests' single quotes and unquoted keys, and the array is
            // written back out as standard JSON text.
            array.put(new JSONObject(site));
        }
        // commit returns only once the write is done, so the store is filled before the program
        // starts and reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("navigation", Context.MODE_PRIVATE).edit()
                .putString("items", array.toString()).commit();
    }

    static JSONArray stored() throws Exception {
        // Reads the items key back, so tests see the order and ids the program last wrote.
        return new JSONArray(RuntimeEnvironment.getApplication()
                .getSharedPreferences("navigation", Context.MODE_PRIVATE).getString("items", null));
    }

    static String storedIds() throws Exception {
        // Lists the ids in stored order, for example [2, 3, 1] after A is dragged to the end.
        List<Long> ids = new ArrayList<>();
        JSONArray array = stored();
        for (int i = 0; i < array.length(); i++) {
            ids.add(array.getJSONObject(i).getLong("id"));
        }
        return ids.toString();
    }

    static NavigationLayout grid() {
        // Searches from the window's root view, not from the current page, so one call finds the
        // grid both in the home layer and inside the editor page; get(0) takes the first match in
        // depth-first order.
        return all(NavigatorBase.current.getCurrentPage().getRootView(), NavigationLayout.class).get(0);
    }

    static List<View> cells(NavigationLayout grid) {
        List<View> cells = new ArrayList<>();
        // Only the GridView's child views are listed, in child order; adapter entries that are not
        // attached as children are left out.
        for (int i = 0; i < grid.gridView.getChildCount(); i++) {
            cells.add(grid.gridView.getChildAt(i));
        }
        return cells;
    }

    /**
     * Depth-first, parent before children, and the view itself counts, so get(0) is the outermost
     * match.
     */
    static <T> List<T> all(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }

    /** Lets the clock run while the screen is drawn frame by frame, as view animations need. */
    static void frames(Activity activity, long millis) {
        View root = activity.getWindow().getDecorView();
        // The bitmap matches the decor view's size, so the activity must already be laid out;
        // Bitmap.createBitmap rejects a zero width or height.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // Moves the clock in 16 ms steps and draws after each. For example, 800 ms runs 50 steps;
        // 300 ms runs 19 steps, 304 ms in all, because a remainder rounds up to a whole step.
        for (long t = 0; t < millis; t += 16) {
            Start.advance(16);
            root.draw(canvas);
        }
    }

    /** A finger at the centre of the view. */
    static void touch(Activity activity, int action, View view, long downTime) {
        touch(activity, action, view, downTime, 0);
    }

    /** A finger dx pixels right of the view's centre. */
    static void touch(Activity activity, int action, View view, long downTime, int dx) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The point is the view's window position plus half its size, plus dx to the right;
        // dispatching through the activity sends the event down the whole view tree, as a real
        // touch would be.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action,
                at[0] + view.getWidth() / 2f + dx, at[1] + view.getHeight() / 2f, 0);
        activity.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Long-presses the cell and moves the finger onto the other one; returns the touch's down time. */
    static long drag(Activity activity, View from, View to) {
        long down = SystemClock.uptimeMillis();
        touch(activity, MotionEvent.ACTION_DOWN, from, down);
        // A second of clock time with the finger still down makes the press a long one before the
        // move starts.
        Start.advance(1000);
        // A finger never lands exactly on a cell's centre.
        touch(activity, MotionEvent.ACTION_MOVE, to, down, 6);
        // 500 ms of frames let the drag follow the finger before the caller lifts it.
        frames(activity, 500);
        return down;
    }
}

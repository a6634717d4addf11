/*
 * Covers the window overview reached through a web window's count button: each test starts the
 * program, opens more windows by delivering ACTION_VIEW intents to the running activity, shows the
 * overview, and acts on its cards with clicks, synthetic touch streams or the back key. One
 * Loopback server is made per test instance and closed in stopWeb, which also removes any status
 * bar a test set, since that setting lives in Robolectric's display state. Animations run by
 * advancing the main looper clock, while flings also need draws, which frames supplies. Window
 * indices count from the root: index 0 is the start window, and startWithPages(2) leaves three
 * windows with the last one current.
 */
package com.alrivik.feature.multiwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrivik.BrowserActivity;
import com.alrivik.Loopback;
import com.alrivik.Start;
import com.alrivik.feature.cardstack.CardItem;
import com.alrivik.feature.suggest.WebWindow;
import com.alrivik.ui.window.stack.NavigatorBase;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowInstrumentation;

/** The window overview: show, switch, close, add, back and scroll, from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class MultiWindowTest {
    /**
     * JUnit builds a new instance per test, so each test gets its own server, closed in stopWeb.
     */
    private final Loopback web;
    private BrowserActivity activity;

    public MultiWindowTest() throws Exception {
        web = new Loopback();
    }

    @After
    public void stopWeb() throws Exception {
        web.close();
        // Puts the display back to no status bar so the next test starts without one.
        statusBar("NO_STATUS_BAR");
    }

    /** Gives Robolectric's display a phone's status bar over the top of the screen (or takes it away). */
    private static void statusBar(String behavior) throws Exception {
        // SystemUi is not public Robolectric API, so it is reached by reflection; behavior names
        // one of its static fields.
        Class<?> systemUi = Class.forName("org.robolectric.shadows.SystemUi");
        Field field = systemUi.getDeclaredField(behavior);
        Method display = systemUi.getDeclaredMethod("systemUiForDefaultDisplay");
        // The setter is looked up with the field's own type, so the named constant and the
        // setter's parameter always match.
        Method set = systemUi.getDeclaredMethod("setStatusBarBehavior", field.getType());
        field.setAccessible(true);
        display.setAccessible(true);
        set.setAccessible(true);
        // Both the display getter and the field are static, hence the null receivers.
        set.invoke(display.invoke(null), field.get(null));
    }

    /** Starts the program and follows a link to each page, which opens it in a new window. */
    private NavigatorBase startWithPages(int pages) {
        // Kept in a field so touches and key presses can be sent to the same activity later.
        activity = Start.start(Start.launcher());
        for (int i = 1; i <= pages; i++) {
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(web.page("/p" + i, "Page " + i)));
            // Delivers the link to the already running activity, as a link from another app would,
            // rather than starting a new one.
            ShadowInstrumentation.getInstrumentation().callActivityOnNewIntent(activity, link);
            Start.advance(100);
        }
        return NavigatorBase.current;
    }

    /** Clicks the current window's count button and lets the overview's animations end. */
    private MultiWindowContainer showOverview(NavigatorBase windows) {
        ((WebWindow) windows.getCurrentPage()).windowCountBar.countButton.performClick();
        Start.advance(1000);
        // The overview is the stack's top view, laid over the pages.
        return (MultiWindowContainer) windows.getTopView();
    }

    private static CardItem card(MultiWindowContainer overview, int index) {
        // Cards are stack children: index 0 is the deepest, the last is the top card.
        return (CardItem) overview.cardStack.getChildAt(index);
    }

    /**
     * Collects the text of every TextView under the view, depth first, each followed by a newline;
     * other leaf views add nothing, so a card with two empty text views yields two newlines.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }

    private static String countShown(NavigatorBase windows, int index) {
        // Reads the number shown on the count button of the window at that root index.
        return ((WebWindow) windows.getRootPageAt(index)).windowCountBar.countButton.countText.getText().toString();
    }

    private void touch(int action, long downTime, long time, float x, float y) {
        // Events go through the activity's dispatch, so x and y are window coordinates, not
        // coordinates within the card stack.
        activity.dispatchTouchEvent(MotionEvent.obtain(downTime, time, action, x, y, 0));
    }

    /** A finger put down, moved in steps of 10 ms to the end point, and lifted. */
    private void drag(float x, float y, float toX, float toY, int steps) {
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, down, down, x, y);
        for (int i = 1; i <= steps; i++) {
            // Moves are spaced evenly in place and 10 ms apart in time; for 40 to 300 in 5 steps
            // the first move is at 40 + 260 * 1 / 5 = 92 and the last at 300.
            touch(MotionEvent.ACTION_MOVE, down, down + 10 * i, x + (toX - x) * i / steps, y + (toY - y) * i / steps);
        }
        // The lift comes at the last move's time and place, so the release speed is that of the
        // final step.
        touch(MotionEvent.ACTION_UP, down, down + 10 * steps, toX, toY);
    }

    /** Lets the clock run, drawing the screen every frame as a device's display does (a fling moves on draws). */
    private void frames(long millis) {
        View root = activity.getWindow().getDecorView();
        // One bitmap the size of the decor view is reused for every frame.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Steps of 16 ms, about a display's 60 frames a second; 1000 ms gives 63 frames, at times
        // 0 through 992.
        for (long time = 0; time < millis; time += 16) {
            Start.advance(16);
            root.draw(new Canvas(screen));
        }
    }

    /**
     * Native graphics mode makes the draws real, so card snapshots and the saved screenshot hold
     * pixels.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void countButtonShowsACardPerWindowWithTheCurrentOnTop() throws Exception {
        NavigatorBase windows = startWithPages(2);
        MultiWindowContainer overview = showOverview(windows);

        // Three cards: the start window plus one per link.
        assertEquals(3, overview.cardStack.getChildCount());
        // the current window (the last link's) is the top card; the others keep their order
        String[] urls = {null, ((WebWindow) windows.getRootPageAt(1)).getUrl(), ((WebWindow) windows.getRootPageAt(2)).getUrl()};
        // The start window is at home and shows no title or url, so its card has only empty texts.
        assertEquals("\n\n", texts(card(overview, 0)));
        assertTrue(texts(card(overview, 1)).contains(urls[1] + "\n"));
        assertTrue(texts(card(overview, 2)).contains(urls[2] + "\n"));
        for (int i = 0; i < 3; i++) {
            // Each visible card holds a snapshot bitmap of its window's page.
            assertNotNull(card(overview, i).bitmap);
            assertEquals(View.VISIBLE, card(overview, i).getVisibility());
        }
        // the page's card has shrunk onto the top card and gone; the toolbar has faded in
        assertEquals(View.GONE, overview.cardView.getVisibility());
        // The moving page card ends on the top card's position, within half a pixel.
        assertEquals(card(overview, 2).getY(), overview.cardView.getY(), 0.5f);
        assertEquals(1.0f, overview.toolbar.getAlpha(), 0.01f);
        // Cards take touches only after the show animation ends.
        assertTrue(overview.touchEnabled);

        View root = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        // Writes a screenshot for a person to look at; the relative path assumes the working
        // directory has a target folder, or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/multiwindow.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void tappingACardSwitchesToItsWindow() {
        NavigatorBase windows = startWithPages(2);
        MultiWindowContainer overview = showOverview(windows);

        // Card 0 belongs to the start window, root index 0.
        card(overview, 0).performClick();
        Start.advance(1000);

        assertEquals(0, windows.getCurrentIndex());
        assertTrue(windows.getCurrentPage().isShown());
        assertNull(windows.getTopView());
        // The overview is detached from the view tree after switching, not just hidden.
        assertNull(overview.getParent());
    }

    @Test
    public void closeButtonClosesTheWindow() {
        NavigatorBase windows = startWithPages(2);
        WebWindow first = (WebWindow) windows.getRootPageAt(1);
        MultiWindowContainer overview = showOverview(windows);

        // Card 1 is the first link's window, which is the one saved as first.
        card(overview, 1).closeButton.performClick();
        Start.advance(1000);

        assertEquals(2, windows.getPageCount());
        assertEquals(-1, windows.indexOfPage(first));
        assertEquals(2, overview.cardStack.getChildCount());
        // Both remaining windows now show a count of 2.
        assertEquals("2", countShown(windows, 0));
        assertEquals("2", countShown(windows, 1));
        // Closing a card keeps the overview open.
        assertSame(overview, windows.getTopView());
    }

    /** Under the status bar, the overview starts lower on the screen than the window's touches count from. */
    @Test
    public void swipingACardAwayClosesTheWindow() throws Exception {
        statusBar("STANDARD_STATUS_BAR");
        NavigatorBase windows = startWithPages(2);
        WebWindow first = (WebWindow) windows.getRootPageAt(1);
        MultiWindowContainer overview = showOverview(windows);
        int[] at = new int[2];
        // Location in the window includes the status bar, so the card's own y must be shifted by
        // this offset to aim a touch at it.
        overview.cardStack.getLocationInWindow(at);
        // A positive offset shows the status bar is really there, so the offset matters to this
        // test.
        assertTrue(at[1] > 0);
        // Twenty pixels below the card's top edge, in window coordinates.
        float y = at[1] + card(overview, 1).getY() + 20;

        // 260 px in 50 ms, a fast swipe to the right.
        drag(40, y, 300, y, 5);
        Start.advance(1000);

        assertEquals(2, windows.getPageCount());
        assertEquals(-1, windows.indexOfPage(first));
        assertEquals(2, overview.cardStack.getChildCount());
        assertEquals("2", countShown(windows, 0));
    }

    @Test
    public void aShortSlowSwipePutsTheCardBack() {
        NavigatorBase windows = startWithPages(2);
        MultiWindowContainer overview = showOverview(windows);
        CardItem card = card(overview, 1);
        // No status bar here, so the card's y inside the stack is used as the touch y.
        float y = card.getY() + 20;

        // Only 60 px over 1000 ms, too short and too slow to count as a swipe away.
        drag(100, y, 160, y, 100);
        Start.advance(1000);

        // Every window and card survives.
        assertEquals(3, windows.getPageCount());
        assertEquals(3, overview.cardStack.getChildCount());
        // The card is back at its place and fully opaque.
        assertEquals(0.0f, card.getTranslationX(), 0.01f);
        assertEquals(1.0f, card.getAlpha(), 0.01f);
    }

    @Test
    public void closingTheLastWindowsCardKeepsTheWindow() {
        // No links, so the start window is the only window.
        NavigatorBase windows = startWithPages(0);
        MultiWindowContainer overview = showOverview(windows);

        card(overview, 0).closeButton.performClick();
        Start.advance(1000);

        // Closing the only window's card still leaves one window.
        assertEquals(1, windows.getPageCount());
        // Back then closes the overview and shows that window again.
        Start.press(activity, KeyEvent.KEYCODE_BACK);
        Start.advance(1000);
        assertNull(windows.getTopView());
        assertTrue(windows.getCurrentPage().isShown());
    }

    @Test
    public void addButtonOpensANewWindowAtHome() {
        NavigatorBase windows = startWithPages(1);
        MultiWindowContainer overview = showOverview(windows);

        // The toolbar's second child is the add button.
        overview.toolbar.getChildAt(1).performClick();
        Start.advance(1000);

        assertEquals(3, windows.getPageCount());
        // The new window is added at the end and becomes current.
        assertEquals(2, windows.getCurrentIndex());
        assertTrue(((WebWindow) windows.getCurrentPage()).isHomePage());
        assertTrue(windows.getCurrentPage().isShown());
        assertNull(windows.getTopView());
        // The start window's count already shows 3, so every window's count is updated, not just
        // the new one's.
        assertEquals("3", countShown(windows, 0));
    }

    @Test
    public void backKeyReturnsToTheCurrentWindow() {
        NavigatorBase windows = startWithPages(2);
        // Saved before showing the overview, to compare once it has closed.
        WindowsBefore before = new WindowsBefore(windows);
        MultiWindowContainer overview = showOverview(windows);
        CardItem top = card(overview, 2), behind = card(overview, 1);
        // Resting positions of the top card and the one behind, taken after the show animation has
        // ended.
        float topY = top.getTranslationY(), behindY = behind.getTranslationY();

        Start.press(activity, KeyEvent.KEYCODE_BACK);
        // while the page's card grows back, the cards behind the top one sink; the top one stays
        Start.advance(200);
        assertEquals(topY, top.getTranslationY(), 0.5f);
        assertTrue(behind.getTranslationY() > behindY + 10);
        // Lets the rest of the close animation finish, 1000 ms in all.
        Start.advance(800);

        before.assertSameWindowShown(windows);
        // Back closed the overview only, not the activity.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void toolbarBackReturnsToTheCurrentWindow() {
        NavigatorBase windows = startWithPages(2);
        WindowsBefore before = new WindowsBefore(windows);
        MultiWindowContainer overview = showOverview(windows);

        // The toolbar's first child acts as back.
        overview.toolbar.getChildAt(0).performClick();
        Start.advance(1000);

        before.assertSameWindowShown(windows);
    }

    /** The windows and current window before the overview, to compare after it. */
    private static final class WindowsBefore {
        /**
         * Window count before the overview opened.
         */
        final int count;
        /**
         * The page that was current before the overview opened.
         */
        final View current;

        WindowsBefore(NavigatorBase windows) {
            count = windows.getPageCount();
            current = windows.getCurrentPage();
        }

        void assertSameWindowShown(NavigatorBase windows) {
            assertEquals(count, windows.getPageCount());
            assertSame(current, windows.getCurrentPage());
            assertTrue(current.isShown());
            // No overview left over the pages.
            assertNull(windows.getTopView());
        }
    }

    @Test
    public void draggingAndFlingingMoveTheStackWithinItsBounds() {
        // Four links make five windows, more than the overview shows at once.
        NavigatorBase windows = startWithPages(4);
        MultiWindowContainer overview = showOverview(windows);
        int height = overview.cardStack.getHeight();
        CardItem deepest = card(overview, 0);
        // Scrolled out of view, the deepest card is hidden and holds no snapshot.
        assertEquals(View.GONE, deepest.getVisibility());
        assertNull(deepest.bitmap);

        // a slow drag down brings the deepest card into view, with its page
        drag(160, 100, 160, 100 + height / 4, 20);
        // Frames let the stack settle and draw, bringing the deepest card into view with its
        // snapshot.
        frames(1000);
        assertEquals(View.VISIBLE, deepest.getVisibility());
        assertNotNull(deepest.bitmap);

        // a short fast fling up carries on as far as the stack allows: the first card rests at the
        // top edge, hidden under the second, and lets its page go
        int before = overview.cardStack.getFirstCardOffset();
        // 150 px up in 30 ms, a fast flick.
        drag(160, 300, 160, 150, 3);
        // Right after the lift the offset is still below its start plus the finger's 150 px, so
        // any further movement in frames comes from the fling.
        assertTrue(overview.cardStack.getFirstCardOffset() < before + 150);
        frames(2000);
        assertEquals(0.0f, deepest.getY(), 0.5f);
        // The fling stops at the scroll range, the stack's limit, and goes no further.
        assertEquals(overview.cardStack.getScrollRange(), overview.cardStack.getFirstCardOffset());
        // At the top edge the deepest card gives up its snapshot.
        assertNull(deepest.bitmap);
    }
}

/*
 * Robolectric tests of what a user does first, each started through Start: a plain launch, opening
 * a link through a VIEW intent, and leaving with the back key.
 */
package com.alrivik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;

import com.alrivik.feature.suggest.WebWindow;
import com.alrivik.ui.window.stack.NavigatorBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The start and what a user does first: launch, follow a link, leave with back. */
@RunWith(RobolectricTestRunner.class)
public class BrowserStartTest {
    @Test
    public void launchShowsOneWebWindowAtHome() {
        Start.start(Start.launcher());
        NavigatorBase windows = NavigatorBase.current;
        // A launcher start leaves exactly one page on the navigator.
        assertEquals(1, windows.getPageCount());
        WebWindow window = (WebWindow) windows.getCurrentPage();
        assertTrue(window.isHomePage());
        assertTrue(window.isShown());
    }

    @Test
    public void linkOpensItsUrlInTheCurrentWindow() throws Exception {
        // The loopback server is stopped when the block ends, even if an assert fails. url() only
        // builds the address and serves no page there, so the test checks the url the window
        // holds, not loaded content.
        try (Loopback web = new Loopback()) {
            String url = web.url("/page");
            BrowserActivity activity = Start.start(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            WebWindow window = (WebWindow) NavigatorBase.current.getCurrentPage();
            assertEquals(url, window.getUrl());
            assertFalse(window.isHomePage());

            // A later link reaches the running activity through onNewIntent.
            String next = url + "2";
            activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(next)));
            // Runs the work that onNewIntent posted to the main looper before the url is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(next, ((WebWindow) NavigatorBase.current.getCurrentPage()).getUrl());
        }
    }

    @Test
    public void backTwiceExitsAndAnotherKeyStartsOver() {
        BrowserActivity activity = Start.start(Start.launcher());
        Start.press(activity, KeyEvent.KEYCODE_BACK);
        // The first back press only shows the press-again toast.
        assertEquals(activity.getString(com.browser.pro.R.string.press_again_back_key_for_exit),
                ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // Pressing another key in between resets the count: back, volume up, back leaves the
        // activity running, and only the next back finishes it.
        Start.press(activity, KeyEvent.KEYCODE_VOLUME_UP);
        Start.press(activity, KeyEvent.KEYCODE_BACK);
        assertFalse(activity.isFinishing());

        Start.press(activity, KeyEvent.KEYCODE_BACK);
        assertTrue(activity.isFinishing());
    }
}

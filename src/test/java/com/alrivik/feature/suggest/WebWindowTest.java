/*
 * Checks what a web window does beyond a single page: a window the page opens through the chrome
 * listener's onCreateWindow, a download started from the view, the CollapsiblePanel's bottom bar
 * that slides with the page's scroll, and the window count shown on every window. Pages are served
 * by Loopback and typed with WebPageTest.type. Messages sent through the MessageRouter are caught
 * with WebTestSupport.listen, which registers a probe controller for the given ids.
 */
package com.alrivik.feature.suggest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.alrivik.BrowserActivity;
import com.alrivik.Loopback;
import com.alrivik.Start;
import com.alrivik.base.message.MessageDef;
import com.alrivik.base.message.MessageIds;
import com.alrivik.feature.downloadpage.data.DownloadInfo;
import com.alrivik.ui.dialog2.DownloadDialog;
import com.alrivik.ui.window.stack.NavigatorBase;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

/** Windows a page opens, its downloads, the sliding bottom bar and the window count. */
@RunWith(RobolectricTestRunner.class)
public class WebWindowTest {
    @Test
    public void pageOpensAWindowThatBecomesCurrent() throws Exception {
        try (Loopback web = new Loopback()) {
            Start.start(Start.launcher());
            WebWindow window = WebPageTest.type(web.page("/a", "A"));
            WebView view = window.contentView.webView;
            // The engine asks for a window only when the view supports several.
            assertTrue(view.getSettings().supportMultipleWindows());
            // The result message carries the transport from which the engine reads the new view.
            // Its what value, 1, is never checked.
            Message result = Message.obtain(new Handler(Looper.getMainLooper()), 1);
            WebView.WebViewTransport transport = view.new WebViewTransport();
            result.obj = transport;

            // Calls with isDialog false and a user gesture. Returning true tells the engine that a
            // window is supplied.
            assertTrue(window.chromeListener.onCreateWindow(view, false, true, result));
            WebWindow opened = WebTestSupport.current();
            assertNotSame(window, opened);
            assertEquals(2, NavigatorBase.current.getPageCount());
            // The window put the new window's view into the transport.
            assertSame(opened.contentView.webView, transport.getWebView());
            // The engine loads the page into the new window's view: the page shows, not home.
            assertFalse(opened.isHomePage());
        }
    }

    @Test
    public void downloadLinkHandsTheDownloadToTheDownloadPage() throws Exception {
        try (Loopback web = new Loopback()) {
            Start.start(Start.launcher());
            WebWindow window = WebPageTest.type(web.page("/a", "A"));
            // listen is called after the page load and clears earlier messages, so only the
            // download's message is caught.
            List<Message> sent = WebTestSupport.listen(MessageIds.NEW_DOWNLOAD_TASK);
            // Takes the download listener set on the view from the shadow and calls it as the
            // engine would for a 2048-byte zip.
            shadowOf(window.contentView.webView).getDownloadListener().onDownloadStart(web.url("/f.zip"), "agent",
                    "attachment; filename=\"f.zip\"", "application/zip", 2048);

            // The message's obj is the DownloadInfo built from the callback's arguments.
            DownloadInfo info = (DownloadInfo) sent.get(0).obj;
            assertEquals(web.url("/f.zip"), info.url);
            assertEquals("attachment; filename=\"f.zip\"", info.contentDisposition);
            assertEquals("application/zip", info.mimeType);
            assertEquals(2048, info.fileSize);
            // refUrl is the page the link was on, /a, not the file.
            assertEquals(web.url("/a"), info.refUrl);
            DownloadDialog dialog = (DownloadDialog) ShadowDialog.getLatestDialog();
            // The dialog title is f.zip, the name given by both the url and the disposition.
            assertEquals("f.zip", dialog.titleText.getText().toString());
        }
    }

    /**
     * Presses at y 300, scrolls the page to scrollY and moves the finger up by the same amount.
     * For scrollY 0 the finger does not move and only the page goes back to the top. The last 400
     * ms let the bar's slide finish.
     */
    private static void drag(CollapsiblePanel panel, WebView view, int scrollY) {
        long now = SystemClock.uptimeMillis();
        panel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 300, 0));
        // The page scrolls under the finger.
        view.scrollTo(0, scrollY);
        panel.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 300 - scrollY, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, 100, 300 - scrollY, 0));
        Start.advance(400);
    }

    @Test
    public void scrollingDownSlidesTheBottomBarAwayAndUpBringsItBack() throws Exception {
        try (Loopback web = new Loopback()) {
            Start.start(Start.launcher());
            WebWindow window = WebPageTest.type(web.page("/a", "A"));
            CollapsiblePanel panel = (CollapsiblePanel) window.contentView.getParent();
            int height = panel.getHeight();
            int bar = panel.getBottomBarHeight();
            // While the bar shows, its top sits one bar height above the panel's bottom.
            assertEquals(height - bar, panel.bottomBar.getTop());

            drag(panel, window.contentView.webView, 400);
            // slideOffset is how far the bar slid: the full bar height once it is hidden, which
            // puts its top at the panel's height.
            assertEquals(bar, panel.slideOffset);
            assertEquals(height, panel.bottomBar.getTop());

            drag(panel, window.contentView.webView, 0);
            // Scrolling back to the top returns the offset to 0 and the bar to its place.
            assertEquals(0, panel.slideOffset);
            assertEquals(height - bar, panel.bottomBar.getTop());
        }
    }

    @Test
    public void everyWindowCountsTheWindowsAndTheCountOpensTheOverview() throws Exception {
        try (Loopback web = new Loopback()) {
            BrowserActivity activity = Start.start(Start.launcher());
            WebWindow first = WebTestSupport.current();
            // At launch one window exists.
            assertEquals("1", first.windowCountBar.countButton.countText.getText().toString());

            // A link from another app opens a second window.
            ShadowInstrumentation.getInstrumentation().callActivityOnNewIntent(activity,
                    new Intent(Intent.ACTION_VIEW, Uri.parse(web.page("/a", "A"))));
            Start.advance(10);
            WebWindow second = WebTestSupport.current();
            assertNotSame(first, second);
            // The first window's count updates too, although that window is no longer current.
            assertEquals("2", first.windowCountBar.countButton.countText.getText().toString());
            assertEquals("2", second.windowCountBar.countButton.countText.getText().toString());

            // Tapping the count sends MULTIWINDOW_SHOW exactly once.
            List<Message> sent = WebTestSupport.listen(MessageDef.MULTIWINDOW_SHOW);
            second.windowCountBar.countButton.performClick();
            assertEquals(1, sent.size());
        }
    }
}

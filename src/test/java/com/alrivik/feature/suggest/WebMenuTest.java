/*
 * Tests the page's long-press menu through the window's context listener. A hit-test result set on
 * the WebView shadow tells the menu what lies under the finger. One test covers an empty hit, an
 * image saved to disk, an edit field's paste and free-copy scripts, and a link's copy and
 * new-window items. The other checks that after one activity is destroyed, the menu shown by a
 * second start uses the second activity as its context. Menu titles and taps go through
 * WebTestSupport.
 */
package com.alrivik.feature.suggest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.KeyEvent;

import com.alrivik.BrowserActivity;
import com.alrivik.Loopback;
import com.alrivik.Start;
import com.alrivik.config.StoragePaths;
import com.alrivik.services.clipboard.ClipboardService;
import com.alrivik.ui.widget.EditText;
import com.alrivik.ui.window.stack.NavigatorBase;

import java.io.File;
import java.util.Arrays;
import java.nio.file.Files;
import java.util.List;

import org.robolectric.shadows.ShadowInstrumentation;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * The page's long-press menu. The menu is one dialog per process, built again for each activity
 * that shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class WebMenuTest {
    /** A long press on the page over what the engine reports under the finger. */
    private static void longPressPage(WebWindow window, int type, String extra) {
        // Type and extra are what WebView.HitTestResult reports: callers pass 5 (IMAGE_TYPE), 7
        // (SRC_ANCHOR_TYPE) or 9 (EDIT_TEXT_TYPE), with the image URL, link or text as the extra.
        shadowOf(window.contentView.webView).setHitTestResult(ShadowWebView.createHitTestResult(type, extra));
        // The engine's view hands its long press to the listener; the stand-in's shadow does not.
        window.contextListener.onLongClick(window.contentView.webView);
        // Ten ms lets the menu dialog show.
        Start.advance(10);
    }

    private static void copyElsewhere(String text) {
        ClipboardManager clipboard = (ClipboardManager) WebTestSupport.current().getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // Sets the clip directly, as another app would, so the menu's Paste has text to offer.
        clipboard.setPrimaryClip(ClipData.newPlainText("", text));
    }

    @Test
    public void longPressOnImageEditFieldAndLinkShowsTheirItems() throws Exception {
        try (Loopback web = new Loopback()) {
            // Only byte-for-byte equality with the saved file is checked.
            byte[] png = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
            String image = web.serve("/pic.png", "image/png", png);
            String link = web.page("/b", "B");
            Start.start(Start.launcher());
            WebWindow window = WebPageTest.type(web.page("/a", "A"));
            // Nothing to offer: the press stays with the page (its own text selection).
            shadowOf(window.contentView.webView).setHitTestResult(ShadowWebView.createHitTestResult(0, null));
            // Type 0 is UNKNOWN_TYPE with no extra: onLongClick returns false and no menu shows.
            assertFalse(window.contextListener.onLongClick(window.contentView.webView));
            assertTrue(WebTestSupport.menuTitles().isEmpty());

            longPressPage(window, 5, image);
            WebTestSupport.tapMenuItem("Save image");
            // The engine saves the picture on a thread of its own, then answers on the main looper.
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                // Waits at most 10 s for each thread named save_picture to finish before the main
                // looper is advanced for its answer.
                if (thread.getName().equals("save_picture")) {
                    thread.join(10000);
                }
            }
            Start.advance(10);
            assertEquals("Image saved", ShadowToast.getTextOfLatestToast());
            // The file is saved under the save_images path with the name from the URL's last
            // segment.
            File saved = new File(StoragePaths.getPath("save_images"), "pic.png");
            assertTrue(Arrays.equals(png, Files.readAllBytes(saved.toPath())));

            copyElsewhere("pasted words");
            longPressPage(window, 9, "typed");
            assertEquals(List.of("Paste", "Free copy"), WebTestSupport.menuTitles());
            WebTestSupport.tapMenuItem("Paste");
            ShadowWebView view = shadowOf(window.contentView.webView);
            // Paste inserts the clipboard text through execCommand insertText, quoted as a
            // JavaScript string.
            assertEquals("document.execCommand('insertText',false,\"pasted words\")", view.getLastEvaluatedJavascript());
            longPressPage(window, 9, "typed");
            WebTestSupport.tapMenuItem("Free copy");
            // Free copy runs a script that clears the page's selection ranges.
            assertTrue(view.getLastEvaluatedJavascript().contains("removeAllRanges"));

            longPressPage(window, 7, link);
            assertEquals(List.of("Open in new window", "Copy link"), WebTestSupport.menuTitles());
            WebTestSupport.tapMenuItem("Copy link");
            // Copy link hands the link to the clipboard watcher and shows "Link copied".
            assertEquals(link, ClipboardService.getHelper().watcher.pendingText);
            assertEquals("Link copied", ShadowToast.getTextOfLatestToast());
            longPressPage(window, 7, link);
            WebTestSupport.tapMenuItem("Open in new window");
            // Open in new window adds a second page, makes it current and loads the link there.
            assertEquals(2, NavigatorBase.current.getPageCount());
            assertTrue(WebTestSupport.current() != window);
            assertEquals(link, WebTestSupport.current().getUrl());
        }
    }

    @Test
    public void afterASecondStartTheMenuBelongsToTheRunningActivity() throws Exception {
        try (Loopback web = new Loopback()) {
            String link = web.page("/b", "B");
            BrowserActivity first = Start.start(Start.launcher());
            longPressPage(WebTestSupport.current(), 7, link);
            // The menu dialog is first built here, for the first activity.
            WebTestSupport.tapMenuItem("Copy link");
            Start.press(first, KeyEvent.KEYCODE_BACK);
            Start.press(first, KeyEvent.KEYCODE_BACK);
            // After two back presses the first activity is finishing; the controller then runs it
            // through pause, stop and destroy.
            assertTrue(first.isFinishing());
            Start.browser.pause().stop().destroy();

            BrowserActivity second = Start.start(Start.launcher());
            longPressPage(WebTestSupport.current(), 7, link);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The dialog's base context is the second activity, so the menu was built again rather
            // than kept from the first.
            assertSame(second, ((ContextWrapper) dialog.getContext()).getBaseContext());
            WebTestSupport.tapMenuItem("Open in new window");
            // Its item works in the new activity: the link loads in the current window.
            assertEquals(link, WebTestSupport.current().getUrl());
        }
    }
}

/*
 * Tests three dialogs a page can bring up through the window's listeners and controller: an SSL
 * error confirm, a geolocation prompt and a text input dialog. Each test calls the listener
 * directly with a recording handler or callback and takes the newest dialog from ShadowDialog. It
 * answers that dialog with a button or the back key, then checks that the dialog closed and which
 * answers were recorded.
 */
package com.alrivik.feature.suggest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.alrivik.Loopback;
import com.alrivik.Start;
import com.alrivik.services.clipboard.ClipboardService;
import com.alrivik.ui.dialog.BaseDialog;
import com.alrivik.ui.dialog.ConfirmDialog;
import com.alrivik.ui.dialog2.TwoTextDialog;
import com.alrivik.ui.widget.dialog.TextInputDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Dialogs a page brings up: SSL error, geolocation prompt, text dialog. */
@RunWith(RobolectricTestRunner.class)
public class WebDialogTest {
    /** The back key on a dialog that is showing. */
    private static void close(Dialog dialog) {
        // Ten ms run first, then a full back press, down then up, since a Dialog acts on back at
        // key up after tracking the down.
        Start.advance(10);
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // 200 ms lets the dismiss run.
        Start.advance(200);
    }

    @Test
    public void sslErrorAsksAndTheAnswerProceedsOrCancels() throws Exception {
        try (Loopback web = new Loopback()) {
            Start.start(Start.launcher());
            // Loads the page the SSL error is reported for.
            WebWindow window = WebPageTest.type(web.url("/a"));
            final List<String> answers = new ArrayList<String>();
            // Records each answer instead of acting on a connection.
            android.webkit.SslErrorHandler handler = new android.webkit.SslErrorHandler() {
                @Override
                public void proceed() {
                    answers.add("proceed");
                }

                @Override
                public void cancel() {
                    answers.add("cancel");
                }
            };
            SslError error = new SslError(SslError.SSL_UNTRUSTED, new SslCertificate("a", "b", "c", "d"), web.url("/a"));
            // Positive, then negative, then 0, which means closing the dialog with the back key.
            int[] buttons = {BaseDialog.positiveButtonId, BaseDialog.negativeButtonId, 0};
            for (int button : buttons) {
                // Each round reports the error again, so each round gets a fresh dialog.
                window.pageListener.onReceivedSslError(window.contentView.webView, handler, error);
                ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
                assertTrue(dialog.isShowing());
                if (button != 0) {
                    dialog.findViewById(button).performClick();
                    Start.advance(200);
                } else {
                    close(dialog);
                }
                assertFalse(dialog.isShowing());
            }
            // Closing with back counts as cancel, the same as the negative button.
            assertEquals(List.of("proceed", "cancel", "cancel"), answers);
        }
    }

    @Test
    public void geolocationPromptAllowsDeniesOrDeniesWhenClosed() {
        Start.start(Start.launcher());
        WebWindow window = WebTestSupport.current();
        final List<String> answers = new ArrayList<String>();
        for (int i = 0; i < 3; i++) {
            window.chromeListener.onGeolocationPermissionsShowPrompt("http://maps.test",
                    (origin, allow, retain) -> answers.add(origin + " " + allow + " " + retain));
            TwoTextDialog dialog = (TwoTextDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // The prompt's text begins with the origin followed by a space.
            assertTrue(dialog.contentText.getText().toString().startsWith("http://maps.test "));
            if (i == 0) {
                dialog.getPositiveButton().performClick();
            } else if (i == 1) {
                dialog.getNegativeButton().performClick();
            } else {
                close(dialog);
            }
            assertFalse(dialog.isShowing());
        }
        // Allow also retains the choice; deny and closing with back both deny without retaining.
        assertEquals(List.of("http://maps.test true true", "http://maps.test false false",
                "http://maps.test false false"), answers);
    }

    @Test
    public void textDialogHandsTheConfirmedText() {
        Start.start(Start.launcher());
        WebTestSupport.current().controller.showDialog("from the page");
        TextInputDialog dialog = (TextInputDialog) ShadowDialog.getLatestDialog();
        // The page's text prefills the dialog's field.
        assertEquals("from the page", dialog.inputView.getText().toString());
        dialog.inputView.setText("edited");
        // The buttons row is the second child of the field's parent, and its second child is the
        // button that copies.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) dialog.inputView.getParent()).getChildAt(1);
        buttons.getChildAt(1).performClick();
        // Ten ms lets the dismiss run.
        Start.advance(10);
        assertFalse(dialog.isShowing());
        // The edited text, not the original, goes to the clipboard watcher, and a "Copied" toast
        // is shown.
        assertEquals("edited", ClipboardService.getHelper().watcher.pendingText);
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
    }
}

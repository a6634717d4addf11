/*
 * Checks the long-press menu on the input panel's field. With a URL put on the system clipboard,
 * the menu offers paste items, and "Paste and go" loads that URL and closes the panel. A second
 * opening then checks that "Select all" selects the field's text.
 */
package com.alrivik.feature.suggest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.alrivik.BrowserActivity;
import com.alrivik.Loopback;
import com.alrivik.Start;
import com.alrivik.ui.widget.EditText;
import com.alrivik.ui.window.stack.NavigatorBase;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The input panel's field has the search bar's long-press menu. The menu is one dialog per
 * process, so this test has its own class.
 */
@RunWith(RobolectricTestRunner.class)
public class InputPanelMenuTest {
    @Test
    public void panelFieldMenuPastesAndGoesAndSelectsAll() throws Exception {
        try (Loopback web = new Loopback()) {
            String url = web.page("/a", "A");
            BrowserActivity activity = Start.start(Start.launcher());
            // Copied in another app.
            ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
                    .setPrimaryClip(ClipData.newPlainText("", url));
            // open() taps the search bar and waits 500 ms, so the panel is fully expanded before
            // the long press.
            EditText input = InputPanelTest.open().contentView.inputView;
            input.performLongClick();
            assertEquals(List.of("Paste", "Paste and go", "Input method"), WebTestSupport.menuTitles());
            WebTestSupport.tapMenuItem("Paste and go");
            // 500 ms of scheduler time lets the page load and the panel's collapse run.
            Start.advance(500);
            assertEquals(url, WebTestSupport.current().getUrl());
            // No top view left on the navigator means the panel was taken off.
            assertNull(NavigatorBase.current.getTopView());

            input = InputPanelTest.open().contentView.inputView;
            // The field now holds text, and "Select all" is tapped, though it was not in the menu
            // list checked above.
            input.setText("two words");
            input.performLongClick();
            WebTestSupport.tapMenuItem("Select all");
            assertTrue(input.allSelected);
        }
    }
}

/*
 * Drives the search bar's input panel under Robolectric. The helpers tap the search bar, let the
 * 500 ms expand run, read the soft keyboard state from the InputMethodManager shadow, and confirm
 * text with go() as the keyboard's Go key would. The tests check the expanded and collapsed
 * layout, that an address loads and other text is searched, and that blank text keeps the panel
 * open. They also check that back or an INPUT_HIDE message closes the panel, and how many focus
 * taps reach the field. NavigatorBase.current's top view is the open panel, or null once it is
 * closed.
 */
package com.alrivik.feature.suggest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import com.alrivik.BrowserActivity;
import com.alrivik.Loopback;
import com.alrivik.Start;
import com.alrivik.base.message.MessageDef;
import com.alrivik.base.message.MessageDispatcher;
import com.alrivik.feature.panelanim.TransitionHost;
import com.alrivik.feature.search.engine.model.SearchEngineManager;
import com.alrivik.ui.widget.EditText;
import com.alrivik.ui.window.stack.NavigatorBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The input panel that a tap on the search bar opens: its expand and collapse, its field's "go",
 * and the focus taps that bring up the keyboard.
 */
@RunWith(RobolectricTestRunner.class)
public class InputPanelTest {
    /** Taps the current window's search bar and returns the panel it opens, its transition not yet run. */
    static TransitionHost tapSearchBar() {
        WebTestSupport.current().getSearchBar().inputView.performClick();
        // The tap pushes the panel on the navigator stack, so the top view is the panel.
        return (TransitionHost) NavigatorBase.current.getTopView();
    }

    /**
     * Also used by InputPanelMenuTest. The 500 ms let the expand transition finish, so callers get
     * a panel at rest.
     */
    static TransitionHost open() {
        TransitionHost panel = tapSearchBar();
        Start.advance(500);
        return panel;
    }

    /**
     * Any view works here: only its context is used to reach the InputMethodManager, whose shadow
     * records whether the soft keyboard is shown.
     */
    static boolean keyboardShown(View view) {
        return shadowOf((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .isSoftInputVisible();
    }

    private static void go(TransitionHost panel, String text) {
        panel.contentView.inputView.setText(text);
        // Sends IME_ACTION_GO to the field as the keyboard's Go key would; the following 500 ms
        // let the load and the collapse run.
        panel.contentView.inputView.onEditorAction(EditorInfo.IME_ACTION_GO);
        Start.advance(500);
    }

    @Test
    public void searchBarTapOpensThePanelFocusedWithTheKeyboard() {
        Start.start(Start.launcher());
        TransitionHost panel = open();
        EditText input = panel.contentView.inputView;
        assertTrue(input.isFocused());
        assertTrue(keyboardShown(panel));
        // Expanded: the field rests at the panel's foot, the title and the content's stand-in are gone.
        assertEquals(panel.getHeight() - panel.contentView.getHeight(), panel.contentView.getY(), 0.5f);
        assertEquals(View.VISIBLE, panel.contentView.getVisibility());
        assertEquals(View.GONE, panel.titleView.getVisibility());
        assertEquals(View.GONE, panel.contentStandIn.getVisibility());
    }

    @Test
    public void confirmedTextLoadsAnAddressOrSearchesAndClosesThePanel() throws Exception {
        try (Loopback web = new Loopback()) {
            String url = web.page("/a", "A");
            Start.start(Start.launcher());
            WebWindow window = WebTestSupport.current();
            // The scheme is stripped, so the panel must take "host:port/a" as an address and load
            // the full http URL.
            go(open(), url.substring("http://".length()));
            assertEquals(url, window.getUrl());
            assertNull(NavigatorBase.current.getTopView());
            // After loading, the search bar shows the page's URL.
            assertEquals(url, window.getSearchBar().inputView.getText().toString());

            go(open(), "two words");
            // Text with a space is searched: the engine's template gets "two+words" in place of
            // %s.
            assertEquals(SearchEngineManager.getInstance().queryTemplate.replace("%s", "two+words"), window.getUrl());

            TransitionHost panel = open();
            // Blank text is ignored: the panel stays on top and the window keeps the previous
            // search's URL.
            go(panel, "  ");
            assertEquals(panel, NavigatorBase.current.getTopView());
            assertEquals(SearchEngineManager.getInstance().queryTemplate.replace("%s", "two+words"), window.getUrl());
        }
    }

    @Test
    public void backKeyOrInputHideCollapsesThePanelBackToTheSearchBar() {
        BrowserActivity activity = Start.start(Start.launcher());
        TransitionHost panel = open();
        Start.press(activity, KeyEvent.KEYCODE_BACK);
        Start.advance(500);
        assertNull(NavigatorBase.current.getTopView());
        // Collapsed: the field went back to the search bar's place.
        assertEquals(panel.panelOffset, panel.contentView.getY(), 0.5f);
        assertFalse(keyboardShown(panel));
        assertTrue(WebTestSupport.current().getSearchBar().isShown());

        open();
        // An INPUT_HIDE message through the dispatcher closes the panel as the back key does.
        MessageDispatcher.getInstance().sendMessage(MessageDef.INPUT_HIDE);
        Start.advance(500);
        assertNull(NavigatorBase.current.getTopView());
    }

    /** Focus taps: one at once and three retries 100 ms apart; a hide drops those still due. */
    @Test
    public void focusTapsGiveUpAfterTheirRetriesAndStopAtHide() {
        BrowserActivity activity = Start.start(Start.launcher());
        // A one-element array, so the anonymous listener can count.
        final int[] taps = {0};
        // There is no advance here, so the listener is in place before any focus tap is delivered.
        TransitionHost panel = tapSearchBar();
        panel.contentView.inputView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN counts, so each tap counts once.
                taps[0] += event.getAction() == MotionEvent.ACTION_DOWN ? 1 : 0;
                // Returning false lets the field handle the event as usual.
                return false;
            }
        });
        Start.advance(1000);
        // Four is the immediate tap plus three retries 100 ms apart, all within the 1000 ms
        // advanced.
        assertEquals(4, taps[0]);
        Start.press(activity, KeyEvent.KEYCODE_BACK);
        Start.advance(500);

        // Back before the first tap is due.
        tapSearchBar();
        // Back comes before any time has run, so no tap is due yet; the 1000 ms after it show
        // whether any still fire.
        Start.press(activity, KeyEvent.KEYCODE_BACK);
        Start.advance(1000);
        // Still 4: no tap from the second opening reached the field.
        assertEquals(4, taps[0]);
        assertFalse(panel.contentView.inputView.isFocused());
        assertFalse(keyboardShown(panel));
        assertNull(NavigatorBase.current.getTopView());
    }
}

/*
 * Drives a web window through Robolectric by typing into its search bar, calling the engine's
 * client and chrome callbacks directly, pressing back and using the search bar's edit menu. The
 * static type helper is shared with WebWindowTest. Each test launches the activity with Start, and
 * most serve pages from a Loopback server that the try-with-resources closes. Each action is
 * followed by Start.advance before its results are read.
 */
package com.alrivik.feature.suggest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ProgressBar;

import com.alrivik.BrowserActivity;
import com.alrivik.Loopback;
import com.alrivik.Start;
import com.alrivik.feature.search.engine.model.SearchEngineManager;
import com.alrivik.services.clipboard.ClipboardService;
import com.alrivik.ui.widget.EditText;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * The page of a web window: typed address and search, the search bar's edit menu, back, progress
 * and title, load errors.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    /** Types into the current window's search bar and confirms, as the keyboard's "go" does. */
    static WebWindow type(String text) {
        WebWindow window = WebTestSupport.current();
        EditText input = window.getSearchBar().inputView;
        // onEditorAction with IME_ACTION_GO takes the path of the keyboard's go key, so the bar's
        // own handling decides between address and search.
        input.setText(text);
        input.onEditorAction(EditorInfo.IME_ACTION_GO);
        // Lets the window's work after the action run before the caller reads its url.
        Start.advance(10);
        return window;
    }

    @Test
    public void typedAddressLoadsAndWordsSearch() throws Exception {
        try (Loopback web = new Loopback()) {
            String url = web.page("/a", "A");
            Start.start(Start.launcher());
            WebWindow window = type(url.substring("http://".length()));
            assertEquals(url, window.getUrl());
            assertFalse(window.isHomePage());

            // Two words are not an address, so the url is the engine's query template with %s
            // replaced by the query and the space encoded as +.
            type("two words");
            String template = SearchEngineManager.getInstance().queryTemplate;
            assertEquals(template.replace("%s", "two+words"), window.getUrl());
            // The bar keeps the typed words, not the search url.
            assertEquals("two words", window.getSearchBar().inputView.getText().toString());

            // Blank input loads nothing, so the url stays at the last search.
            type("  ");
            assertEquals(template.replace("%s", "two+words"), window.getUrl());
        }
    }

    @Test
    public void aSchemeOrAHostMakesAnAddressAndAnythingElseASearch() {
        Start.start(Start.launcher());
        // A typed scheme other than http is kept as it is.
        assertEquals("ftp://files", type("ftp://files").getUrl());
        assertEquals("http://10.0.0.1:8080/x", type("10.0.0.1:8080/x").getUrl());
        // A single word is searched, filling the same template.
        String url = type("word").getUrl();
        assertEquals(SearchEngineManager.getInstance().queryTemplate.replace("%s", "word"), url);
    }

    @Test
    public void backGoesBackInHistoryThenHomeThenArmsExit() throws Exception {
        try (Loopback web = new Loopback()) {
            BrowserActivity activity = Start.start(Start.launcher());
            WebWindow window = type(web.page("/a", "A"));
            // The shadow exposes the view's history and counts its goBack calls.
            ShadowWebView view = shadowOf(window.contentView.webView);
            // The page followed a link: the engine keeps both in its history.
            view.pushEntryToHistory(web.url("/a"));
            // With two entries the view can go back once.
            view.pushEntryToHistory(web.url("/b"));

            // The first back is handed to the view's goBack, and the window stays on the page.
            Start.press(activity, KeyEvent.KEYCODE_BACK);
            assertEquals(1, view.getGoBackInvocations());
            assertFalse(window.isHomePage());

            // With no history left, back shows the home layer and raises no toast.
            Start.press(activity, KeyEvent.KEYCODE_BACK);
            assertTrue(window.isHomePage());
            assertEquals(View.VISIBLE, window.homeLayer.getVisibility());
            assertNull(ShadowToast.getTextOfLatestToast());

            // On home, back shows the press-again toast.
            Start.press(activity, KeyEvent.KEYCODE_BACK);
            assertEquals(activity.getString(com.browser.pro.R.string.press_again_back_key_for_exit),
                    ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void progressShowsWhileLoadingAndTheBarShowsTheRecord() throws Exception {
        try (Loopback web = new Loopback()) {
            String url = web.page("/a", "A");
            Start.start(Start.launcher());
            WebWindow window = WebTestSupport.current();
            // Makes the shadow run the client's page-load callbacks for the next load, so the load
            // can finish during the later advance.
            shadowOf(window.contentView.webView).performSuccessfulPageLoadClientCallbacks();
            window.getSearchBar().inputView.setText(url);
            // No advance follows, unlike in type, so the asserts below run while the load is still
            // in progress.
            window.getSearchBar().inputView.onEditorAction(EditorInfo.IME_ACTION_GO);

            // The progress bar is found by position: the content view's child at index 1.
            ProgressBar progress = (ProgressBar) window.contentView.getChildAt(1);
            // Calls the chrome listener as the engine would at 40 percent.
            window.chromeListener.onProgressChanged(window.contentView.webView, 40);
            assertEquals(View.VISIBLE, progress.getVisibility());
            assertEquals(40, progress.getProgress());

            // While the page loads, the bar shows the received title instead of the address.
            window.chromeListener.onReceivedTitle(window.contentView.webView, "Page A");
            assertEquals("Page A", window.getSearchBar().inputView.getText().toString());

            // Once the load finishes, the progress bar hides.
            Start.advance(10);
            assertEquals(View.GONE, progress.getVisibility());
            // The engine stand-in reports the url as the finished page's title.
            assertEquals(url, window.getSearchBar().inputView.getText().toString());
        }
    }

    @Test
    public void loadErrorWithoutTemplateKeepsThePageAndRefreshReloads() throws Exception {
        try (Loopback web = new Loopback()) {
            Start.start(Start.launcher());
            WebWindow window = type(web.url("/missing"));
            ShadowWebView view = shadowOf(window.contentView.webView);

            // A -2 error on a main-frame request. Without an error template the window loads no
            // error page, so nothing is loaded with a base url.
            window.pageListener.onReceivedError(window.contentView.webView,
                    WebTestSupport.request(web.url("/missing"), true), WebTestSupport.error(-2));
            assertNull(view.getLastLoadDataWithBaseURL());

            // ext:refresh is consumed (true) and turns into one reload of the view.
            assertTrue(window.pageListener.shouldOverrideUrlLoading(window.contentView.webView,
                    WebTestSupport.request("ext:refresh", true)));
            assertEquals(1, view.getReloadInvocations());
            // Other schemes are not loaded by the page; http is.
            assertTrue(window.pageListener.shouldOverrideUrlLoading(window.contentView.webView,
                    WebTestSupport.request("market://details", true)));
            // false lets the view load the http url itself.
            assertFalse(window.pageListener.shouldOverrideUrlLoading(window.contentView.webView,
                    WebTestSupport.request(web.url("/b"), true)));
        }
    }

    @Test
    public void searchBarMenuPastesSelectsCopiesAndTheClipReachesTheSystemAtStop() throws Exception {
        try (Loopback web = new Loopback()) {
            String url = web.page("/a", "A");
            BrowserActivity activity = Start.start(Start.launcher());
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // Copied in another app.
            clipboard.setPrimaryClip(ClipData.newPlainText("", url.substring("http://".length())));
            WebWindow window = WebTestSupport.current();
            EditText input = window.getSearchBar().inputView;
            input.performLongClick();
            // The clip holds a host, so the menu offers Paste and go rather than Paste and search.
            assertEquals(List.of("Paste", "Paste and go", "Input method"), WebTestSupport.menuTitles());
            WebTestSupport.tapMenuItem("Paste and go");
            assertEquals(url, window.getUrl());

            input.setText("two words");
            input.performLongClick();
            // The menu is opened again before each item is tapped.
            WebTestSupport.tapMenuItem("Select all");
            input.performLongClick();
            WebTestSupport.tapMenuItem("Copy all");
            // The copied text waits in the clipboard helper's watcher and is not yet on the system
            // clipboard.
            assertEquals("two words", ClipboardService.getHelper().watcher.pendingText);
            input.setText("");
            input.performLongClick();
            WebTestSupport.tapMenuItem("Paste");
            assertEquals("two words", input.getText().toString());
            input.performLongClick();
            // The clip now holds words, so the menu offers Paste and search, which fills the query
            // template.
            WebTestSupport.tapMenuItem("Paste and search");
            assertEquals(SearchEngineManager.getInstance().queryTemplate.replace("%s", "two+words"), window.getUrl());

            // The app goes to the background.
            ShadowInstrumentation.getInstrumentation().callActivityOnStop(activity);
            // Stop alone is not enough: the pending text reaches the system clipboard only after
            // looper time passes.
            Start.advance(700);
            assertEquals("two words", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        }
    }
}

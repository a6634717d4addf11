/*
 * Starts the program and walks the settings pages as a user would. The Menu button and the menu's
 * Settings item open the main page, its rows open the about and wipe-cache pages, the wipe rows
 * clear cache, cookies and history, and back, the title bar and a hide message leave. Rows are
 * found by item id in a depth-first search of the current page and clicked through their views,
 * each click followed by a second of clock time. That second, and the reset of the rows' static
 * last-click time before each test, keep the debounce from dropping a click a test means to count.
 */
package com.alrivik.feature.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.CookieManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrivik.BrowserActivity;
import com.alrivik.Loopback;
import com.alrivik.Start;
import com.alrivik.base.message.MessageDef;
import com.alrivik.base.message.MessageDispatcher;
import com.alrivik.feature.bookmark.model.BookmarkManager;
import com.alrivik.feature.mainmenu.MainMenuPanel;
import com.alrivik.feature.setting.model.SettingEventType;
import com.alrivik.feature.setting.titlebar.TitleBarBase;
import com.alrivik.feature.setting.window.AboutSettingWindow;
import com.alrivik.feature.setting.window.MainSettingWindow;
import com.alrivik.feature.setting.window.WipeCacheSettingWindow;
import com.alrivik.feature.settings.item.AbstractSettingItem;
import com.alrivik.feature.settings.item.ImageSettingItem;
import com.alrivik.feature.settings.item.SettingEvent;
import com.alrivik.feature.suggest.WebWindow;
import com.alrivik.ui.window.stack.NavigatorBase;
import com.alrivik.util.version.info.VersionInfoHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * The settings pages as a user reaches them: the main menu's Settings item, the main page's rows,
 * the about and wipe-cache pages, and the ways back out.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    /**
     * The rows' debounce keeps its last click in a static field, which outlives a test here as
     * it would not outlive the process; each test starts as a fresh process would.
     */
    @Before
    public void freshDebounce() throws Exception {
        Field lastClick = AbstractSettingItem.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        // The field is static, so it is set with a null target.
        lastClick.setLong(null, 0);
    }

    /** The web window at the root of the current stack, also under the settings pages. */
    private static WebWindow window() {
        // The root page rather than the current one, so this is still the web window while
        // settings pages sit above it.
        return (WebWindow) NavigatorBase.current.getRootPage();
    }

    private static View page() {
        return NavigatorBase.current.getCurrentPage();
    }

    /** The bottom bar's Menu button, then the menu's Settings item (id 2). */
    private static void openSettings() {
        // The Menu button is the first child of the window count bar; the bookmark worker's queued
        // work is then run, and 600 ms pass before the menu is read from the top view.
        window().windowCountBar.getChildAt(0).performClick();
        shadowOf(BookmarkManager.getInstance().handler.getLooper()).idle();
        Start.advance(600);
        ((MainMenuPanel) NavigatorBase.current.getTopView()).findViewById(2).performClick();
        // A second lets the main settings page open and become the current page.
        Start.advance(1000);
    }

    /** The row of the given id on the current page. */
    private static SettingEvent row(View view, int id) {
        // Depth-first search that returns the first row with the matching item id, or null when
        // none matches, which the assertNotNull checks rely on.
        if (view instanceof SettingEvent && ((SettingEvent) view).getItemId() == id) {
            return (SettingEvent) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            SettingEvent found = row(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Clicks the row of the current page and lets the debounce and any page slide pass. */
    private static void click(int id) {
        // A missing row makes this throw a NullPointerException rather than fail an assertion; the
        // second after the click passes the debounce, so the next click in a test is taken.
        row(page(), id).getView().performClick();
        Start.advance(1000);
    }

    private static TitleBarBase titleBar() {
        // The title bar is the first child of the page's first child, so this depends on the
        // page's layout order.
        return (TitleBarBase) ((ViewGroup) ((ViewGroup) page()).getChildAt(0)).getChildAt(0);
    }

    /** The texts the view shows, in order. */
    private static ArrayList<String> texts(View view, ArrayList<String> texts) {
        // Collects texts depth-first into the given list and returns it, so the list follows view
        // order; for the main page it reads [Settings, Clear cache, About].
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), texts);
        }
        return texts;
    }

    private static int historyRows() {
        String path = RuntimeEnvironment.getApplication().getDatabasePath("history.db").getPath();
        // Opens history.db from the app's database folder with flags 0, the read-write mode, and
        // counts every row of its history table; try-with-resources closes both the cursor and the
        // database.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, 0);
                Cursor cursor = db.rawQuery("SELECT url FROM history", null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void settingsItemShowsTheMainPageWithItsTwoRows() {
        Start.start(Start.launcher());
        openSettings();
        assertTrue(page() instanceof MainSettingWindow);
        // The title and the two rows' labels are the page's only texts, in that order.
        assertEquals("[Settings, Clear cache, About]", texts(page(), new ArrayList<String>()).toString());
        assertNotNull(row(page(), SettingEventType.OPEN_WIPE_CACHE));
        assertNotNull(row(page(), SettingEventType.OPEN_ABOUT));
    }

    @Test
    public void aboutRowShowsLogoNameVersionAndAgreement() {
        Start.start(Start.launcher());
        openSettings();
        click(SettingEventType.OPEN_ABOUT);
        assertTrue(page() instanceof AboutSettingWindow);
        // The expected version text is taken from VersionInfoHolder, so the check follows whatever
        // version the build carries.
        assertEquals("[About, Browser, " + VersionInfoHolder.getInstance().version + ", User agreement]",
                texts(page(), new ArrayList<String>()).toString());
        // The logo row is itself an ImageView and must have a drawable set.
        assertNotNull(((ImageView) (ImageSettingItem) row(page(), SettingEventType.ABOUT_LOGO)).getDrawable());
    }

    @Test
    public void wipeRowsClearCacheCookiesAndHistory() throws Exception {
        try (Loopback web = new Loopback()) {
            BrowserActivity activity = Start.start(Start.launcher());
            // A page is loaded through the search bar so that one history row exists; a cookie and
            // a file in the cache folder are then made, giving each wipe row something to clear.
            shadowOf(window().contentView.webView).performSuccessfulPageLoadClientCallbacks();
            window().getSearchBar().inputView.setText(web.page("/a", "A"));
            window().getSearchBar().inputView.onEditorAction(EditorInfo.IME_ACTION_GO);
            Start.advance(1000);
            CookieManager.getInstance().setCookie("http://a.test/", "k=v");
            File cached = new File(activity.getCacheDir(), "page.cache");
            new FileOutputStream(cached).close();
            assertEquals(1, historyRows());

            openSettings();
            click(SettingEventType.OPEN_WIPE_CACHE);
            assertTrue(page() instanceof WipeCacheSettingWindow);
            assertEquals("[Clear cache, Web cache, Cookies, History]", texts(page(), new ArrayList<String>()).toString());
            // A tap on the title bar's action area shows a hint toast.
            titleBar().actionContainer.performClick();
            assertEquals("Tap an item to clear it", ShadowToast.getTextOfLatestToast());

            // Each wipe runs on its row's click and shows its own toast, and click's one-second
            // wait keeps the three clicks clear of the debounce; the cache wipe removes the file
            // made above and calls the web view's clearCache.
            click(SettingEventType.WIPE_WEB_CACHE);
            assertFalse(cached.exists());
            assertTrue(shadowOf(window().contentView.webView).wasClearCacheCalled());
            assertEquals("Web cache cleared", ShadowToast.getTextOfLatestToast());
            click(SettingEventType.WIPE_COOKIES);
            assertNull(CookieManager.getInstance().getCookie("http://a.test/"));
            assertEquals("Cookies cleared", ShadowToast.getTextOfLatestToast());
            click(SettingEventType.WIPE_HISTORY);
            assertEquals(0, historyRows());
            assertEquals("History cleared", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void backKeyAndTitleBarBackPopOnePageAndHidePopsAll() {
        BrowserActivity activity = Start.start(Start.launcher());
        openSettings();
        click(SettingEventType.OPEN_WIPE_CACHE);
        // On the wipe page, back pops that page alone, back to the main page, after a second for
        // the slide.
        Start.press(activity, KeyEvent.KEYCODE_BACK);
        Start.advance(1000);
        assertTrue(page() instanceof MainSettingWindow);
        // The key went to the page alone, not to back-to-exit.
        assertNull(ShadowToast.getLatestToast());
        // The title bar's back area pops the main page as well, leaving the web window current.
        titleBar().backContainer.performClick();
        Start.advance(1000);
        assertTrue(page() instanceof WebWindow);

        openSettings();
        click(SettingEventType.OPEN_ABOUT);
        // The hide message pops the about page and the main page under it at once; the check
        // follows with no clock advance.
        MessageDispatcher.getInstance().sendMessage(MessageDef.SETTING_HIDE);
        assertTrue(page() instanceof WebWindow);
    }

    @Test
    public void secondRowClickWithinASecondIsDropped() {
        Start.start(Start.launcher());
        openSettings();
        click(SettingEventType.OPEN_WIPE_CACHE);
        CookieManager cookies = CookieManager.getInstance();
        // The first click is taken and clears cookies; the cookie is set only after it, so it
        // shows whether a later click cleared anything.
        row(page(), SettingEventType.WIPE_COOKIES).getView().performClick();
        cookies.setCookie("http://a.test/", "k=v");
        Start.advance(600);
        // Only 600 ms after the first click, this click is dropped, so the cookie survives.
        row(page(), SettingEventType.WIPE_COOKIES).getView().performClick();
        assertNotNull(cookies.getCookie("http://a.test/"));
        // The dropped click did not restart the second: 1100 ms after the first one counts.
        Start.advance(500);
        row(page(), SettingEventType.WIPE_COOKIES).getView().performClick();
        assertNull(cookies.getCookie("http://a.test/"));
    }
}

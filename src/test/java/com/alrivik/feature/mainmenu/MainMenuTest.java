/*
 * Exercises the main menu panel under Robolectric: tests open it with the bottom bar's Menu
 * button, click items by their view ids, and check where each click lands, whether a message to a
 * controller, a pushed page, a share chooser, a reload or a change to the bookmark table. The
 * bookmark manager works on its own looper, so settle idles that looper before advancing the main
 * clock; checking without it would see the menu before its bookmark state arrived. Ids as the
 * tests use them: 1, 2, 4 and 5 send the feedback, settings, history and bookmark show messages, 3
 * opens downloads, 6 shares, 7 and 8 add and remove a bookmark, 9 reloads.
 */
package com.alrivik.feature.mainmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import com.alrivik.BrowserActivity;
import com.alrivik.Loopback;
import com.alrivik.Start;
import com.alrivik.base.controller.BaseController;
import com.alrivik.base.message.MessageDef;
import com.alrivik.base.message.MessageRouter;
import com.alrivik.feature.bookmark.model.BookmarkEvent;
import com.alrivik.feature.bookmark.model.BookmarkManager;
import com.alrivik.feature.bookmark.model.BookmarkObserver;
import com.alrivik.feature.downloadpage.DownloadPageWindow;
import com.alrivik.feature.suggest.WebWindow;
import com.alrivik.ui.window.stack.NavigatorBase;
import com.browser.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * The main menu as a user reaches it: the bottom bar's Menu button, the menu's items, and the
 * ways it hides.
 */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    /** Ids that reached the recorder, which is registered beside the screens' controllers. */
    static final ArrayList<Integer> received = new ArrayList<>();

    /**
     * A controller that only records each message id it handles, so a test can see which messages
     * a menu click sent.
     */
    public static class Recorder extends BaseController {
        @Override
        public void handleMessage(int id, Message msg) {
            // Only baseItemsReachTheirControllers reads this list.
            received.add(id);
        }
    }

    /** The web window at the root of the current stack, also under a page the menu pushed over it. */
    private static WebWindow window() {
        // The root page is used because items such as settings push a page over the web window,
        // which then is no longer the current page.
        return (WebWindow) NavigatorBase.current.getRootPage();
    }

    /** Lets the bookmark worker answer and the main looper run its animations and debounces. */
    private static void settle() {
        shadowOf(BookmarkManager.getInstance().handler.getLooper()).idle();
        Start.advance(600);
    }

    /** Clicks the bottom bar's Menu button and returns the menu it shows. */
    private static MainMenuPanel openMenu() {
        window().windowCountBar.getChildAt(0).performClick();
        settle();
        // The shown menu is the stack's top view, not a page.
        return (MainMenuPanel) NavigatorBase.current.getTopView();
    }

    private static void click(MainMenuPanel menu, int item) {
        // The menu item's view id is its item number, so findViewById finds the item to click.
        menu.findViewById(item).performClick();
        settle();
    }

    private static ArrayList<Integer> itemIds(MainMenuPanel menu) {
        ArrayList<Integer> ids = new ArrayList<>();
        // Child order in itemContainer is the order the items are displayed.
        for (int i = 0; i < menu.itemContainer.getChildCount(); i++) {
            ids.add(menu.itemContainer.getChildAt(i).getId());
        }
        return ids;
    }

    private static String toast(int resId) {
        return RuntimeEnvironment.getApplication().getString(resId);
    }

    private static BrowserActivity startOn(Loopback web) {
        // An ACTION_VIEW intent starts the program directly on the loopback page, so the menu has
        // a page to share, reload or bookmark; the launcher start opens the home screen instead.
        return Start.start(new Intent(Intent.ACTION_VIEW, Uri.parse(web.page("/page", "Page"))));
    }

    @Test
    public void menuButtonShowsTheFullMenuOverThePage() throws Exception {
        try (Loopback web = new Loopback()) {
            startOn(web);
            MainMenuPanel menu = openMenu();
            assertNotNull(menu);
            assertEquals(View.VISIBLE, menu.getVisibility());
            // Full alpha shows the menu's fade-in had finished within settle.
            assertEquals(1f, menu.getAlpha(), 0.001f);
            // Not bookmarked: add bookmark (7) sits between share and reload.
            assertEquals("[1, 2, 3, 4, 5, 6, 7, 9]", itemIds(menu).toString());
        }
    }

    @Test
    public void baseItemsReachTheirControllers() {
        Start.start(Start.launcher());
        // Recorder takes these four message ids; it is registered by class, and the null argument
        // is passed as it stands.
        MessageRouter.getInstance().controllerManager.register(new int[]{MessageDef.FEEDBACK_SHOW,
                MessageDef.SETTING_SHOW, MessageDef.HISTORY_SHOW, MessageDef.BOOKMARK_SHOW}, null, Recorder.class);
        // Each item click hides the menu, so it is opened again before every click.
        for (int item : new int[]{1, 2, 4, 5}) {
            click(openMenu(), item);
        }
        assertEquals("[" + MessageDef.FEEDBACK_SHOW + ", " + MessageDef.SETTING_SHOW + ", "
                + MessageDef.HISTORY_SHOW + ", " + MessageDef.BOOKMARK_SHOW + "]", received.toString());

        // Item 3 is not among the recorded ids; it pushes a DownloadPageWindow instead.
        click(openMenu(), 3);
        assertTrue(NavigatorBase.current.getCurrentPage() instanceof DownloadPageWindow);
    }

    @Test
    public void shareOpensTheChooserWithTitleAndUrl() throws Exception {
        try (Loopback web = new Loopback()) {
            BrowserActivity activity = startOn(web);
            click(openMenu(), 6);
            // The share item starts a chooser whose EXTRA_INTENT wraps the actual ACTION_SEND
            // intent.
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, share.getAction());
            // Subject carries the window's title and text carries the page url.
            assertEquals(window().getTitle(), share.getStringExtra(Intent.EXTRA_SUBJECT));
            assertEquals(web.url("/page"), share.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void reloadReloadsThePage() throws Exception {
        try (Loopback web = new Loopback()) {
            startOn(web);
            click(openMenu(), 9);
            // Reload is counted by the web view's shadow; one call shows the item reloaded exactly
            // once.
            assertEquals(1, shadowOf(window().contentView.webView).getReloadInvocations());
        }
    }

    @Test
    public void addBookmarkStoresThePageAndMenuThenOffersRemove() throws Exception {
        try (Loopback web = new Loopback()) {
            startOn(web);
            click(openMenu(), 7);
            assertEquals(toast(R.string.bookmark_add_sucess), ShadowToast.getTextOfLatestToast());
            // getIdByUrl gives a positive id once the row exists.
            assertTrue(BookmarkManager.getInstance().bookmarkDao.getIdByUrl(web.url("/page")) > 0);
            // After adding, the menu offers remove (8) in place of add (7).
            assertEquals("[1, 2, 3, 4, 5, 6, 8, 9]", itemIds(openMenu()).toString());
        }
    }

    @Test
    public void removeBookmarkDeletesTheRowAndMenuThenOffersAdd() throws Exception {
        try (Loopback web = new Loopback()) {
            startOn(web);
            // Stored before the menu opens; openMenu's settle lets the insert finish so the menu
            // shows remove (8).
            BookmarkManager.getInstance().addBookmark(web.url("/page"), "Page", null);
            click(openMenu(), 8);
            assertEquals(toast(R.string.uncollected), ShadowToast.getTextOfLatestToast());
            // getIdByUrl answers -1 when no row has that url.
            assertEquals(-1L, BookmarkManager.getInstance().bookmarkDao.getIdByUrl(web.url("/page")));
            assertEquals("[1, 2, 3, 4, 5, 6, 7, 9]", itemIds(openMenu()).toString());
        }
    }

    @Test
    public void outsideTapBackKeyAndItemClickHideTheMenu() {
        BrowserActivity activity = Start.start(Start.launcher());
        MainMenuPanel menu = openMenu();
        // A click on the panel itself, outside any item, counts as the outside tap that hides it.
        menu.performClick();
        settle();
        assertEquals(View.GONE, menu.getVisibility());
        // Hiding also takes the panel off the stack's top.
        assertNull(NavigatorBase.current.getTopView());

        // Opening again reuses the same panel instance.
        assertSame(menu, openMenu());
        Start.press(activity, KeyEvent.KEYCODE_BACK);
        settle();
        assertEquals(View.GONE, menu.getVisibility());
        // The back key went to the menu alone, not to back-to-exit.
        assertNull(ShadowToast.getLatestToast());

        // Item 2 opens settings and hides the menu.
        click(openMenu(), 2);
        assertEquals(View.GONE, menu.getVisibility());
        // With the menu gone, back reaches the pages again: the settings page the item opened
        // closes, then the web window's back-to-exit answers.
        Start.press(activity, KeyEvent.KEYCODE_BACK);
        settle();
        // No toast: this first back closed the settings page.
        assertNull(ShadowToast.getLatestToast());
        Start.press(activity, KeyEvent.KEYCODE_BACK);
        // The second back reaches the web window, which asks for another press before exiting.
        assertEquals(toast(R.string.press_again_back_key_for_exit), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeMenuListsOnlyTheBaseItemsAndKeepsItsViews() {
        Start.start(Start.launcher());
        MainMenuPanel menu = openMenu();
        // On the home screen share, bookmark and reload are absent, leaving the five base items.
        assertEquals("[1, 2, 3, 4, 5]", itemIds(menu).toString());
        View first = menu.itemContainer.getChildAt(0);
        menu.performClick();
        settle();
        // The alt style's list is the same cached one, so its views are not rebuilt.
        assertSame(first, openMenu().itemContainer.getChildAt(0));
    }

    @Test
    public void duplicateBookmarkIsRefusedWithTheFirstId() {
        Start.start(Start.launcher());
        final ArrayList<BookmarkEvent> events = new ArrayList<>();
        BookmarkObserver observer = new BookmarkObserver() {
            @Override
            public void onItemInserted(BookmarkEvent event) {
                events.add(event);
            }
        };
        BookmarkManager.getInstance().addBookmark("http://a.test/", "A", observer);
        BookmarkManager.getInstance().addBookmark("http://a.test/", "A again", observer);
        settle();
        // Both inserts report back once settle idles the bookmark looper.
        assertEquals(2, events.size());
        assertEquals(0, events.get(0).resultCode);
        // A result code of 0 marks the first insert as stored; -2 marks the same url refused, and
        // the refusal carries the existing row's id.
        assertEquals(-2, events.get(1).resultCode);
        assertEquals(events.get(0).resultId, events.get(1).resultId);
    }
}

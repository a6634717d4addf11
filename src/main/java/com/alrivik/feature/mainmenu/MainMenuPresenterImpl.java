/*
 * Handles the main menu's logic. It builds the item list through a bookmark lookup on the current
 * page, routes item clicks to app messages or bookmark changes, and logs click and hide stats.
 * itemClicked links the click and hide paths until reset clears it.
 */
package com.alrivik.feature.mainmenu;

import android.os.Message;
import android.webkit.ValueCallback;
import android.widget.Toast;

import com.browser.pro.R;
import com.alrivik.ui.window.stack.BaseLayout;
import com.alrivik.ui.window.stack.NavigatorBase;
import com.alrivik.base.message.MessageDispatcher;
import com.alrivik.base.message.MessageIds;
import com.alrivik.business.stat.StatsHelper;
import com.alrivik.feature.bookmark.model.BookmarkEvent;
import com.alrivik.feature.bookmark.model.BookmarkManager;
import com.alrivik.feature.suggest.WebWindow;
import com.alrivik.ui.toast.ToastManager;
import com.alrivik.util.debug.AssertUtil;

import java.util.ArrayList;

public final class MainMenuPresenterImpl implements MainMenuPresenter {
    /**
     * Source of the top layout; only a WebWindow on top yields a page url.
     */
    private NavigatorBase pageSource;
    private ArrayList<MenuItem> menuItems;
    /**
     * Starts at construction time, so even a first click within 500 ms of creation is ignored.
     */
    private long lastClickTime = System.currentTimeMillis();
    boolean useAltStyle;
    /**
     * Set by a counted item click and cleared by reset; while it is set, onHide logs nothing.
     */
    private boolean itemClicked = false;
    private MainMenuView panel;


    public MainMenuPresenterImpl(MainMenuView panel, NavigatorBase pageSource) {
        this.panel = panel;
        this.pageSource = pageSource;
    }

    private String getCurrentUrl() {
        BaseLayout layout = this.pageSource.getTopLayout();
        return layout instanceof WebWindow ? ((WebWindow) layout).getUrl() : null;
    }

    @Override
    public final void onItemClick(int id) {
        String from = null;
        long now = System.currentTimeMillis();
        // Ignore clicks that follow the previous one within 500 ms
        if (now - this.lastClickTime >= 500) {
            this.lastClickTime = now;
            // hide calls onHide before itemClicked is set below, so that call still sees the flag
            // as it was before this click.
            this.panel.hide("click_item");
            switch (id) {
                case 1:
                    MessageDispatcher.getInstance().sendMessage(MessageIds.OPEN_FEEDBACK);
                    from = "fb";
                    break;
                case 2:
                    MessageDispatcher.getInstance().sendMessage(MessageIds.OPEN_SETTING);
                    from = "st";
                    break;
                case 3:
                    MessageDispatcher.getInstance().sendMessage(MessageIds.OPEN_DOWNLOAD);
                    from = "dl";
                    break;
                case 4:
                    MessageDispatcher.getInstance().sendMessage(MessageIds.OPEN_HISTORY);
                    from = "hs";
                    break;
                case 5:
                    MessageDispatcher.getInstance().sendMessage(MessageIds.OPEN_BOOKMARK);
                    from = "bm";
                    break;
                case 6:
                    MessageDispatcher.getInstance().sendMessage(MessageIds.SHARE_PAGE);
                    from = "share";
                    break;
                case 7:
                    String currentUrl = getCurrentUrl();
                    BaseLayout layout = this.pageSource.getTopLayout();
                    String title = (layout instanceof WebWindow ? (WebWindow) layout : null).getTitle();
                    AssertUtil.assertNotEmpty(currentUrl);
                    StatsHelper.onEvent("bookmark", "bookmark_collect", new String[0]);
                    // BookmarkAddCallback shows the success toast once the insert reports back.
                    BookmarkManager.getInstance().addBookmark(currentUrl, title, new BookmarkAddCallback(this));
                    from = "fav";
                    break;
                case 8:
                    StatsHelper.onEvent("bookmark", "bookmark_cancel_collect", new String[0]);
                    String pageUrl = getCurrentUrl();
                    AssertUtil.assertNotEmpty(pageUrl);
                    BookmarkManager bookmarks = BookmarkManager.getInstance();
                    if (pageUrl != null) {
                        // Same message shape that loadItems uses, but with code 15 and no
                        // callback, so nothing reports back here.
                        BookmarkEvent removeEvent = new BookmarkEvent();
                        removeEvent.callback = null;
                        removeEvent.url = pageUrl;
                        Message removeMessage = Message.obtain();
                        removeMessage.what = 15;
                        removeMessage.obj = removeEvent;
                        bookmarks.handler.sendMessage(removeMessage);
                    }
                    // This toast is shown right after the message is queued, without waiting for
                    // the removal to finish.
                    ToastManager.getInstance().showResource(R.string.uncollected, Toast.LENGTH_SHORT);
                    from = "unfav";
                    break;
                case 9:
                    MessageDispatcher.getInstance().sendMessage(MessageIds.RELOAD_PAGE);
                    from = "rl";
                    break;
                // Unknown ids still hide the panel and update lastClickTime, but leave from null,
                // so no stat is logged.
                default:
                    break;
            }
            if (from != null) {
                // The type field is "0" for the alternate style and "1" for the standard one.
                StatsHelper.onEvent("mainmenu", "click", "from", from, "type", this.useAltStyle ? "0" : "1");
                this.itemClicked = true;
            }
        }
    }

    @Override
    public final void reset() {
        this.itemClicked = false;
    }

    @Override
    public final void loadItems(boolean useAltStyle, ValueCallback<ArrayList<MenuItem>> callback) {
        // The url is null unless a WebWindow is on top; it is sent as it is.
        String currentUrl = getCurrentUrl();
        AssertUtil.assertNotEmpty(currentUrl);
        BookmarkManager bookmarks = BookmarkManager.getInstance();
        LoadItemsCallback loadItemsCallback = new LoadItemsCallback(this, callback, useAltStyle);
        BookmarkEvent lookupEvent = new BookmarkEvent();
        lookupEvent.callback = loadItemsCallback;
        lookupEvent.url = currentUrl;
        Message lookupMessage = Message.obtain();
        // The lookup answers through LoadItemsCallback.onProgress with a bookmark id, which builds
        // the list and passes it to callback.
        lookupMessage.what = 27;
        lookupMessage.obj = lookupEvent;
        bookmarks.handler.sendMessage(lookupMessage);
    }

    @Override
    public final void onHide(String from) {
        if (!this.itemClicked) {
            StatsHelper.onEvent("mainmenu", "hide", "from", from, "type", this.useAltStyle ? "0" : "1");
        }
    }

    final ArrayList<MenuItem> getMenuItems() {
        // Built once, and the same list is returned every time, which lets MenuItemsCallback skip
        // rebuilding the views for the alternate style; ids 1 to 5 are the base items.
        if (menuItems == null) {
            menuItems = new ArrayList<>();
            menuItems.add(new MenuItem(1, "menu_feedback.svg", "menu_icon_bg_1080p.png", R.string.feedback));
            menuItems.add(new MenuItem(2, "menu_setting.svg", "menu_icon_bg_1080p.png", R.string.setting));
            menuItems.add(new MenuItem(3, "menu_download.svg", "menu_icon_bg_1080p.png", R.string.download));
            menuItems.add(new MenuItem(4, "menu_history.svg", "menu_icon_bg_1080p.png", R.string.history));
            menuItems.add(new MenuItem(5, "menu_bookmark.svg", "menu_icon_bg_1080p.png", R.string.bookmark));

        }
        return this.menuItems;
    }
}

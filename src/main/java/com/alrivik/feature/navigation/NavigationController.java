package com.alrivik.feature.navigation;

import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.alrivik.base.controller.BaseController;
import com.alrivik.base.message.MessageDef;
import com.alrivik.feature.bookmark.model.BookmarkItem;
import com.alrivik.feature.bookmark.model.BookmarkManager;
import com.alrivik.feature.bookmark.model.BookmarkObserver;
import com.alrivik.feature.history.model.HistoryDao;
import com.alrivik.feature.history.model.HistoryItem;
import com.alrivik.feature.navigation.view.CardDataSource;
import com.alrivik.feature.navigation.view.NavigationLayout;
import com.alrivik.feature.navigation.view.NavigationPageView;
import com.alrivik.feature.navigation.view.WidgetInfo;

import java.util.ArrayList;

/**
 * Handles NAVIGATION_SHOW (obj: the home grid): the grid's editor page over the window. While the
 * editor is open the grid reports to this controller; on finish the grid goes back to its home
 * layer and to its home callback.
 */
public class NavigationController extends BaseController implements NavigationCallback, NavigationEditPresenter {
    private final NavigationStore store = NavigationStore.getInstance();
    /** Rows of the bookmark card, {title, url}. */
    private final ArrayList<String[]> bookmarkRows = new ArrayList<>();
    /** Rows of the history card, {title, url}, from the history store. */
    private final ArrayList<String[]> historyRows = new ArrayList<>();
    /** Kept here: the bookmark manager holds its observers weakly. */
    private final BookmarkRows bookmarkObserver = new BookmarkRows(this);
    private NavigationPageView page;
    private NavigationLayout layout;
    private NavigationCallback homeNavigator;
    private ViewGroup homeContainer;

    @Override
    public void handleMessage(int id, Message msg) {
        // Ignores other ids, an obj that is not the grid, and a show while the page is already
        // attached.
        if (id != MessageDef.NAVIGATION_SHOW || !(msg.obj instanceof NavigationLayout)
                || (page != null && page.getParent() != null)) {
            return;
        }
        layout = (NavigationLayout) msg.obj;
        // Built once and kept. Its cards read the row lists below, which are refilled in place.
        if (page == null) {
            page = new NavigationPageView(activity);
            page.setPresenter(this);
            page.setBookmarkDataSource(new RowSource(bookmarkRows));
            page.setHistoryDataSource(new RowSource(historyRows));
        }
        // The home callback is kept and given back to the grid when the hide ends.
        homeNavigator = layout.navigator;
        layout.setNavigator(this);
        // May be null if the grid was never placed. It is then not put back, and the next
        // HOMEPAGE_SHOW adds it.
        homeContainer = (ViewGroup) layout.getParent();
        if (homeContainer != null) {
            // A view has one parent, so the grid leaves its home layer before the page takes it.
            homeContainer.removeView(layout);
        }
        // The page measures its header from the first pass on, so it gets it before it is shown.
        page.attachHeaderView(layout);
        getWindowManager().addOverlayView(page);
        // In edit mode, HomepageController skips HOMEPAGE_SHOW and so never pulls the grid back.
        layout.enterEditMode();
        page.show();
        // Bookmarks answer through the observer, which refreshes the cards itself. History is read
        // right here from the database.
        BookmarkManager.getInstance().requestAllBookmarks(bookmarkObserver);
        // Cleared first so rows from the last show do not stay.
        historyRows.clear();
        for (HistoryItem item : new HistoryDao(activity).getAllHistory()) {
            historyRows.add(new String[]{item.title, item.url});
        }
        page.refreshCards();
    }

    @Override
    public void onBackPressed() {
        // The grid handles back first, then an open edit; only then does the page close.
        if (layout.onBackPressed()) {
            return;
        }
        if (page.isEditing()) {
            page.finishEdit();
            layout.setCurrentItem(null);
        } else {
            onFinishClicked();
        }
    }

    @Override
    public void onFinishClicked() {
        // A second finish during the hide is ignored.
        if (!page.isHiding()) {
            page.hide();
            layout.exitEditMode();
        }
    }

    @Override
    public void onShowAnimationEnd() {
    }

    @Override
    public void onHideAnimationEnd() {
        // The page gives the grid back.
        View header = page.detachHeaderView();
        // The hide animation leaves the grid where it stood at home; in its home layer it needs no offset.
        header.setTranslationY(0.0F);
        getWindowManager().removeOverlayView(page);
        // The home callback is restored before the grid returns home, so taps there open sites
        // again.
        layout.setNavigator(homeNavigator);
        if (homeContainer != null) {
            homeContainer.addView(header);
        }
    }

    @Override
    public boolean isUrlAdded(String url) {
        return store.find(url) != null;
    }

    @Override
    public void onCardToggled(String title, String url, boolean add) {
        WidgetInfo item = store.find(url);
        // Adds only when absent and removes only when present, so a repeated toggle leaves the
        // store unchanged.
        if (add && item == null) {
            layout.setSelectedCell(store.add(title, url));
        } else if (!add && item != null) {
            store.remove(item);
        }
        layout.setItems(store.items);
        page.refreshCards();
    }

    @Override
    public void onItemEdited(WidgetInfo item, String title, String url) {
        // A null item comes from the plus cell and is added. Any other item is changed in place
        // and saved.
        if (item == null) {
            layout.setSelectedCell(store.add(title, url));
        } else {
            item.title = title;
            item.url = url;
            store.save();
        }
        layout.setItems(store.items);
        // Clears the selection before the edit form closes.
        layout.setCurrentItem(null);
        page.finishEdit();
        page.refreshCards();
    }

    @Override
    public void onItemClick(WidgetInfo item) {
        // In the editor a tap edits the cell instead of opening its url.
        page.startEdit(item);
        layout.setCurrentItem(item);
    }

    @Override
    public void onPlusClick() {
        page.startEdit(null);
    }

    @Override
    public void onItemRemoved(WidgetInfo item) {
        store.remove(item);
        layout.setItems(store.items);
        page.refreshCards();
    }

    @Override
    public void onItemDropped(WidgetInfo item, int position) {
        store.save();
    }

    @Override
    public void onDragStart() {
    }

    @Override
    public void onDragEnd() {
    }

    /** A card's rows from a list of {title, url}. */
    static final class RowSource implements CardDataSource {
        /**
         * The controller's own list, not a copy, so refills show on the next refresh.
         */
        final ArrayList<String[]> rows;

        RowSource(ArrayList<String[]> rows) {
            this.rows = rows;
        }

        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public void fillCard(int position, String[] pairs) {
            // pairs needs at least two slots: title, then url.
            pairs[0] = rows.get(position)[0];
            pairs[1] = rows.get(position)[1];
        }
    }

    /** Fills the bookmark card with the bookmarks (not the folders). */
    static final class BookmarkRows extends BookmarkObserver {
        final NavigationController owner;

        BookmarkRows(NavigationController owner) {
            this.owner = owner;
        }

        /** The answer to requestAllBookmarks, the root folder first. */
        @Override
        public void onListUpdated(ArrayList<BookmarkItem> items) {
            owner.bookmarkRows.clear();
            for (BookmarkItem item : items) {
                // Folders and entries without a url get no row.
                if (item.folder == 0 && item.url != null) {
                    owner.bookmarkRows.add(new String[]{item.title, item.url});
                }
            }
            // page is always set here, since bookmarks are requested only after it is built.
            owner.page.refreshCards();
        }
    }
}

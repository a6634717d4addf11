/*
 * Panel that lets the user pick a destination folder for a bookmark node. The constructor builds
 * the title bar and a list without checkboxes, with this panel as the adapter's listener. Its last
 * step asks BookmarkManager for all bookmarks through a BookmarkSelectCallback, which fills the
 * adapter when the list arrives. Tapping a row sends BOOKMARK_SELECT_FOLDER with that item, and
 * closing sends the same id with no item, so a receiver can tell a pick from a cancel.
 */
package com.alrivik.feature.bookmark.folder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.browser.pro.R;
import com.alrivik.feature.bookmark.BookmarkListAdapter;
import com.alrivik.feature.bookmark.BookmarkListView;
import com.alrivik.feature.bookmark.BookmarkSelectionListener;
import com.alrivik.feature.bookmark.model.BookmarkItem;
import com.alrivik.feature.bookmark.model.BookmarkManager;
import com.alrivik.feature.bookmark.model.BookmarkObserver;
import com.alrivik.ui.theme.ThemeResources;
import com.alrivik.ui.widget.BookmarkPanel;
import com.alrivik.ui.widget.TitleBarAction;
import com.alrivik.ui.widget.TitleBarListener;
import com.alrivik.util.debug.AssertUtil;

/**
 * 结点选择——文件夹选择窗口
 */
public final class BookmarkSelectFolderBarView extends BookmarkPanel implements BookmarkSelectionListener {
    private Context context;
    private BookmarkListView listView;
    BookmarkListAdapter adapter;

    BookmarkItem folderNode; // 当前目录下需要过滤的结点

    /**
     * Created in a field initializer, before the constructor body sets folderNode; this is
     * harmless because the callback reads folderNode only when an update is delivered. This field
     * holds the callback strongly, while its BookmarkHandler refers back to it only weakly.
     */
    private BookmarkObserver listener = new BookmarkSelectCallback(this);

    /**
     * Reached only through this(context) from the public constructor.
     */
    private BookmarkSelectFolderBarView(Context context) {
        super(context);
    }

    public BookmarkSelectFolderBarView(Context context, BookmarkItem node) {
        this(context);
        this.context = context;
        // assertFailure is only reported; on null the constructor carries on, and
        // BookmarkSelectCallback later reads folderNode.id.
        if (node == null) {
            AssertUtil.assertFailure("BookmarkSelectFolderBarView BookmarkNode is null!!!");
        }
        folderNode = node;
        titleBar.setTitle(ThemeResources.getString(R.string.bookmark_select_folder));
        titleBar.setActionButton((Drawable) null, (TitleBarAction) null);
        listView = new BookmarkListView(getContext());
        LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        listView.setLayoutParams(vlp);
        adapter = new BookmarkListAdapter(getContext());
        // With checkboxes hidden, a tap opens an item rather than toggling it.
        adapter.showCheckbox = false;
        // Routes row taps to onItemOpened below.
        adapter.listener = this;
        listView.setAdapter(adapter);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        contentLayout.addView(listView, lp);
        // The adapter is still empty here; rows appear only once the callback sets its items.
        adapter.notifyDataSetChanged();
        // Kept last so that adapter and folderNode are set before the callback can run and write
        // into them.
        BookmarkManager.getInstance().requestAllBookmarks(listener);
    }

    @Override
    public final void onNavigationClick(TitleBarAction item) {

    }

    @Override
    public final void onClose(TitleBarListener listener) {
        com.alrivik.base.message.MessageDispatcher.getInstance().sendMessage(com.alrivik.base.message.MessageIds.BOOKMARK_SELECT_FOLDER);
    }

    @Override
    public final void onItemOpened(BookmarkItem item) {
        // Carries the tapped node; onClose sends the same id with no item.
        com.alrivik.base.message.MessageDispatcher.getInstance().sendMessage(com.alrivik.base.message.MessageIds.BOOKMARK_SELECT_FOLDER, item);
    }

    @Override
    public final void onSelectionModeChanged(boolean isSelectionMode) {
    }
}

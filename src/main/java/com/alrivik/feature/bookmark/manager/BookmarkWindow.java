package com.alrivik.feature.bookmark.manager;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.browser.pro.R;
import com.alrivik.base.message.MessageDef;
import com.alrivik.base.message.MessageDispatcher;
import com.alrivik.base.message.MessageIds;
import com.alrivik.config.AppConstants;
import com.alrivik.feature.bookmark.BookmarkEmptyView;
import com.alrivik.feature.bookmark.BookmarkListAdapter;
import com.alrivik.feature.bookmark.BookmarkListView;
import com.alrivik.feature.bookmark.BookmarkSelectionListener;
import com.alrivik.feature.bookmark.BookmarkToolbar;
import com.alrivik.feature.bookmark.ToolbarClickListener;
import com.alrivik.feature.bookmark.ToolbarFadeListener;
import com.alrivik.feature.bookmark.ToolbarHideListener;
import com.alrivik.feature.bookmark.ToolbarSlideListener;
import com.alrivik.feature.bookmark.ToolbarTabs;
import com.alrivik.feature.bookmark.model.BookmarkEvent;
import com.alrivik.feature.bookmark.model.BookmarkItem;
import com.alrivik.feature.bookmark.model.BookmarkManager;
import com.alrivik.feature.bookmark.model.BookmarkObserver;
import com.alrivik.ui.theme.ThemeResources;
import com.alrivik.ui.widget.BookmarkPanel;
import com.alrivik.ui.widget.EditText;
import com.alrivik.ui.widget.TitleBarAction;
import com.alrivik.ui.widget.TitleBarListener;
import com.alrivik.ui.widget.dialog.TextCallback;
import com.alrivik.ui.widget.dialog.TextInputDialog;
import com.alrivik.ui.widget.dragsort.DragSortListView;
import com.ucweb.common.util.text.StringUtils;

import java.util.ArrayList;

/**
 * The bookmark page: the rows of one folder, the empty view when it has none, and in edit mode
 * the toolbar below the list. The title bar's back and the back key go up one folder, and close
 * the page at the root; its action turns edit mode on and off.
 */
public final class BookmarkWindow extends BookmarkPanel implements BookmarkSelectionListener, ToolbarClickListener,
        DragSortListView.DropListener, TextCallback {
    BookmarkListView listView;
    BookmarkListAdapter adapter;
    BookmarkEmptyView emptyView;
    BookmarkToolbar toolbar;
    /** The folders opened from the root, the one shown last; empty at the root. */
    final ArrayList<BookmarkItem> folders = new ArrayList<>();
    /** Held here, since the worker's answers reach it through a weak reference. */
    final BookmarkObserver observer = new BookmarkWindowObserver(this);
    /** The row being edited, or null while a new folder is named. */
    private BookmarkItem editing;
    /**
     * Set only while a bookmark is edited. Its being null tells onTextConfirmed to rename a folder
     * instead of updating a bookmark.
     */
    private EditText urlInput;

    public BookmarkWindow(Context context) {
        super(context);
        titleBar.setActionButton(ThemeResources.getDrawable("bookmark_edit.svg"), null);
        setWindowListener(new BookmarkKeyCallback());
        emptyView = new BookmarkEmptyView(context);
        // Hidden until showItems finds an empty folder.
        emptyView.setVisibility(View.GONE);
        // The empty view and the list both take weight 1 with height 0. Only one is visible at a
        // time, so it fills the space above the toolbar.
        contentLayout.addView(emptyView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
        listView = new BookmarkListView(context);
        adapter = new BookmarkListAdapter(context);
        adapter.listener = this;
        listView.setAdapter(adapter);
        listView.dropListener = this;
        contentLayout.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
        toolbar = new BookmarkToolbar(context);
        toolbar.clickListener = this;
        // Below the list, so while edit mode shows it the list ends above it.
        contentLayout.addView(toolbar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    private long currentFolderId() {
        // 0 stands for the root. For example, after opening folder 5 and then folder 9 from it,
        // the stack is [5, 9] and this returns 9.
        return folders.isEmpty() ? 0 : folders.get(folders.size() - 1).id;
    }

    /** Asks the worker for the rows of the folder shown; they arrive in showItems. */
    void reload() {
        BookmarkManager.getInstance().loadFolder(currentFolderId(), observer);
    }

    void showItems(ArrayList<BookmarkItem> items) {
        // The adapter keeps this list itself. onDrop reorders it in place.
        adapter.items = items;
        adapter.notifyDataSetChanged();
        boolean empty = items.isEmpty();
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        listView.setVisibility(empty ? View.GONE : View.VISIBLE);
        // The root shows the page's own title, and a subfolder shows its name.
        titleBar.setTitle(folders.isEmpty() ? ThemeResources.getString(R.string.bookmark) : folders.get(folders.size() - 1).title);
        // The tabs are recomputed, since the new rows carry their own selected flags.
        updateTabs();
    }

    /** Edit mode: the rows show their checkboxes; a tap checks a row instead of opening it. */
    @Override
    public void onItemOpened(BookmarkItem item) {
        // In edit mode the tap is left to the adapter, which checks the row.
        if (adapter.editMode) {
            return;
        }
        // Opening a folder pushes it, so back returns to the folder shown now.
        if (item.folder == 1) {
            folders.add(item);
            reload();
        } else {
            // The page closes first, so the url's new window is the one on top.
            MessageDispatcher.getInstance().sendMessage(MessageDef.BOOKMARK_HIDE);
            MessageDispatcher.getInstance().sendMessage(MessageIds.MSG_OPEN_URL, AppConstants.DEFAULT_TYPE, 0, item.url);
        }
    }

    @Override
    public void onSelectionModeChanged(boolean isSelectionActive) {
        updateTabs();
    }

    /** Delete and move need a checked row, edit exactly one. */
    private void updateTabs() {
        toolbar.setTabEnabled(ToolbarTabs.TAB_DELETE, adapter.hasSelection());
        toolbar.setTabEnabled(ToolbarTabs.TAB_MOVE, adapter.hasSelection());
        toolbar.setTabEnabled(ToolbarTabs.TAB_EDIT, adapter.getSingleSelected() != null);
    }

    /** Up one folder; at the root the page closes. */
    @Override
    public void onClose(TitleBarListener listener) {
        // At the root, back closes the page. Otherwise it pops one folder and loads the parent.
        if (folders.isEmpty()) {
            MessageDispatcher.getInstance().sendMessage(MessageDef.BOOKMARK_HIDE);
        } else {
            folders.remove(folders.size() - 1);
            reload();
        }
    }

    @Override
    public void onNavigationClick(TitleBarAction action) {
        setEditMode(!adapter.editMode);
    }

    /**
     * Turning edit mode on expands the rows and slides the toolbar in from below; turning it off
     * unchecks the rows, collapses them and moves the toolbar out, hiding it at the end.
     */
    private void setEditMode(boolean on) {
        adapter.editMode = on;
        adapter.expanded = on;
        // The distance the toolbar slides, for example a 48 px bar plus a 4 px shadow is 52 px.
        float height = ThemeResources.getDimension(R.dimen.bookmark_toolbar_height) + ThemeResources.getDimension(R.dimen.bookmark_toolbar_shadow);
        // ValueAnimator.cancel also runs end listeners, so an unfinished hide may fire here. The
        // toolbar is made visible only after this call.
        toolbar.cancelAnimations();
        if (on) {
            listView.refreshChildren();
            toolbar.setVisibility(View.VISIBLE);
            toolbar.showAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            toolbar.showAnimator.addUpdateListener(new ToolbarSlideListener(toolbar, height));
            toolbar.showAnimator.start();
        } else {
            // Rows are unchecked on the way out, so the next edit mode starts with nothing
            // selected.
            adapter.setAllChecked(false);
            toolbar.hideAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            toolbar.hideAnimator.addUpdateListener(new ToolbarFadeListener(toolbar, height));
            toolbar.hideAnimator.addListener(new ToolbarHideListener(toolbar));
            toolbar.hideAnimator.start();
        }
        // The rows redraw in the new mode.
        adapter.notifyDataSetChanged();
        updateTabs();
    }

    @Override
    public void onTabClicked(int tab) {
        if (tab == ToolbarTabs.TAB_DELETE) {
            BookmarkEvent event = newEvent();
            event.payload = adapter.getSelectedIds();
            MessageDispatcher.getInstance().sendMessage(MessageDef.BOOKMARK_DELETE, event);
        } else if (tab == ToolbarTabs.TAB_MOVE) {
            BookmarkEvent event = newEvent();
            // The moved rows are taken from their selected flags, in list order.
            ArrayList<BookmarkItem> checked = new ArrayList<>();
            for (BookmarkItem item : adapter.items) {
                if (item.selected) {
                    checked.add(item);
                }
            }
            event.payload = checked;
            MessageDispatcher.getInstance().sendMessage(MessageDef.BOOKMARK_FOLDER_MOVE, event);
        } else if (tab == ToolbarTabs.TAB_EDIT) {
            showInput(adapter.getSingleSelected());
        } else if (tab == ToolbarTabs.TAB_NEW_FOLDER) {
            showInput(null);
        } else {
            adapter.setAllChecked(!adapter.isAllSelected());
            adapter.notifyDataSetChanged();
            updateTabs();
        }
    }

    /** An event whose answer comes back to this page, for the folder shown. */
    private BookmarkEvent newEvent() {
        BookmarkEvent event = new BookmarkEvent();
        event.callback = observer;
        // The parent is the folder shown, so a new folder is created in it.
        event.parentId = currentFolderId();
        return event;
    }

    /** Asks for a folder's name, or a bookmark's title and url; a null item names a new folder. */
    private void showInput(BookmarkItem item) {
        // Both fields are reset for each dialog, so an earlier bookmark's url field never decides
        // this dialog's job.
        editing = item;
        urlInput = null;
        TextInputDialog dialog = new TextInputDialog(getContext(), false, item == null ? "" : item.title);
        // Only bookmarks (folder 0) get the second field, for the url.
        if (item != null && item.folder == 0) {
            urlInput = new EditText(getContext());
            urlInput.setText(item.url);
            ((LinearLayout) dialog.inputView.getParent()).addView(urlInput, 1);
        }
        dialog.textCallback = this;
        dialog.show();
    }

    /** An empty name is refused, as the worker's names are. */
    @Override
    public void onTextConfirmed(String text) {
        if (StringUtils.isEmpty(text)) {
            return;
        }
        BookmarkEvent event = newEvent();
        event.title = text;
        // No row means a new folder. No url field means a folder rename. Otherwise the bookmark's
        // title and url are updated.
        if (editing == null) {
            MessageDispatcher.getInstance().sendMessage(MessageDef.BOOKMARK_FOLDER_CREATE, event);
        } else if (urlInput == null) {
            event.resultId = editing.id;
            MessageDispatcher.getInstance().sendMessage(MessageDef.BOOKMARK_FOLDER_RENAME, event);
        } else {
            event.resultId = editing.id;
            event.url = urlInput.getText().toString();
            MessageDispatcher.getInstance().sendMessage(MessageDef.BOOKMARK_UPDATE, event);
        }
    }

    /** Stores the dragged row's new place among its siblings. */
    @Override
    public void onDrop(int from, int to) {
        // The row moves in the list at once. For example, from 1 to 3 turns [a, b, c, d] into [a,
        // c, d, b].
        BookmarkItem item = adapter.items.remove(from);
        adapter.items.add(to, item);
        adapter.notifyDataSetChanged();
        BookmarkEvent event = newEvent();
        event.resultId = item.id;
        // arg2 carries the new index among the siblings.
        MessageDispatcher.getInstance().sendMessage(MessageDef.BOOKMARK_FOLDER_SORT, 0, to, event);
    }
}

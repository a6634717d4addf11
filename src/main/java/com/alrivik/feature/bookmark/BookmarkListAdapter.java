/*
 * Feeds bookmark rows into a drag-sortable list from the items list and keeps all selection state
 * in the BookmarkItem objects rather than in the views. createItemView reuses or creates a
 * BookmarkItemView, binds the node, starts the favicon load, applies edit or normal mode and
 * restores the checkbox from the model. Rows report back through BookmarkRowCallback, and the
 * adapter passes opens and selection changes on to listener. During a drag, onViewsSwapped
 * exchanges draw delegates between rows and records them; after onItemReleased, the next
 * createItemView clears every recorded delegate.
 */
package com.alrivik.feature.bookmark;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;

import com.browser.pro.R;
import com.alrivik.feature.bookmark.model.BookmarkItem;
import com.alrivik.services.imageloader.ImageLoadCallback;
import com.alrivik.services.imageloader.ImageLoader;
import com.alrivik.ui.theme.ThemeResources;
import com.alrivik.ui.widget.dragsort.DelegatedDrawView;
import com.alrivik.ui.widget.dragsort.DragSortAdapter;
import com.alrivik.ui.widget.dragsort.DragSwapListener;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * @ClassName: BookmarkListAdapter
 * @Description: 书签和模型的适配器
 */
public final class BookmarkListAdapter extends DragSortAdapter implements BookmarkRowCallback, DragSwapListener {

    /**
     * getCount and getItem treat null as no rows.
     */
    public ArrayList<BookmarkItem> items; // 所有子书签
    private Context context;
    /**
     * Loaded lazily by getDefaultIcon, then shared by every row that has no favicon.
     */
    private Drawable defaultIcon; // 默认的图标
    // 交换过绘制代理的view，下次创建条目时清除
    private ArrayList<DelegatedDrawView> boundTargets = new ArrayList<>();
    /**
     * Node of the row under the finger when a drag starts, captured in setPressedView so that
     * onItemReleased can rebind it.
     */
    private BookmarkItem pressedNode;
    private View pressedView;
    /**
     * Set on release; tells the next createItemView to clear every delegate recorded in
     * boundTargets.
     */
    private boolean needsReset;

    public boolean editMode;
    public boolean selectionCleared;
    /**
     * Copied into canOpenFolder of each newly created row; recycled rows keep the value they were
     * created with.
     */
    public boolean showCheckbox = true;
    public boolean allSelected;
    /**
     * Passed to every row's updateExpansion on bind; when true, edit-mode rows slide open.
     */
    public boolean expanded = false;

    // 通知回调借口
    public BookmarkSelectionListener listener;

    public BookmarkListAdapter(Context context) {
        this.context = context;
    }

    final Drawable getDefaultIcon() {
        if (this.defaultIcon == null) {
            this.defaultIcon = ThemeResources.getDrawable("default_fav_icon.svg");
        }
        return this.defaultIcon;
    }

    @Override
    public final int getCount() {
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        if (this.items == null || position < 0 || position >= this.items.size()) {
            return null;
        }
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Positions double as ids, so an item's id changes when its row moves.
        return position;
    }

    /**
     * Makes each of the two rows draw through the other's delegate. Example: if neither has a
     * delegate, B gets A and A gets B. If A already draws through C from an earlier swap, B gets
     * C.
     */
    @Override
    public final void onViewsSwapped(View view, View otherView) {
        if ((view instanceof DelegatedDrawView) && (otherView instanceof DelegatedDrawView)) {
            DelegatedDrawView target = (DelegatedDrawView) view;
            DelegatedDrawView newTarget = (DelegatedDrawView) otherView;
            if (target != null && newTarget != null) {
                // Read before newTarget is changed below; reading it afterwards would give target
                // the value that was just written.
                DelegatedDrawView newTargetDelegate = newTarget.getDrawDelegate();
                if (target.getDrawDelegate() != null) {
                    newTarget.setDrawDelegate(target.getDrawDelegate());
                } else {
                    newTarget.setDrawDelegate(target);
                }
                if (newTargetDelegate != null) {
                    target.setDrawDelegate(newTargetDelegate);
                } else {
                    target.setDrawDelegate(newTarget);
                }
                // The same row can be recorded more than once, which only means it is cleared
                // twice.
                trackTarget(target);
                trackTarget(newTarget);
            }
        }
    }

    private void trackTarget(DelegatedDrawView target) {
        this.boundTargets.add(target);
    }

    @Override
    public final void setPressedView(View view) {
        this.pressedView = view;
        if (view instanceof BookmarkItemView) {
            this.pressedNode = ((BookmarkItemView) view).node;
        }
    }

    /**
     * Rebinds the pressed row to the node captured at press time and leaves clearing the swapped
     * delegates to the next createItemView.
     */
    @Override
    public final void onItemReleased(int position) {
        getItem(position);
        if (this.pressedView instanceof BookmarkItemView) {
            BookmarkItemView bookmarkItemView = (BookmarkItemView) pressedView;
            bookmarkItemView.bindNode(pressedNode);
        }
        pressedView = null;
        needsReset = true;
    }

    @Override
    protected final View createItemView(int position, View convertView, Object data) {
        BookmarkItemView bookmarkItemView;
        // Delegates are cleared once per release, before the first row is built, so from then on
        // rows stop drawing each other's content.
        if (this.needsReset) {
            this.needsReset = false;
            Iterator<DelegatedDrawView> it = boundTargets.iterator();
            while (it.hasNext()) {
                DelegatedDrawView target = it.next();
                if (target != null) {
                    target.setDrawDelegate(null);
                }
            }
            this.boundTargets.clear();
        }
        if (convertView instanceof BookmarkItemView) {
            bookmarkItemView = (BookmarkItemView) convertView;
            // A recycled row may still be drawing through another row, so its delegate is reset
            // before reuse.
            bookmarkItemView.setDrawDelegate(null);
        } else {
            bookmarkItemView = new BookmarkItemView(this.context);
            bookmarkItemView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) ThemeResources.getDimension(R.dimen.common_titlebar_height)));
            bookmarkItemView.rowCallback = this;
            // Set only at creation, so a recycled row keeps the value it was made with.
            bookmarkItemView.canOpenFolder = showCheckbox;
        }

        if (data instanceof BookmarkItem) {
            bookmarkItemView.bindNode((BookmarkItem) data);
            // Only bookmarks (folder 0) get a favicon here; folders get their icon in
            // refreshState.
            if (((BookmarkItem) data).folder == 0) { // 0 书签，1 文件夹
                if (TextUtils.isEmpty(bookmarkItemView.node.url)) {
                    bookmarkItemView.setFavIcon(getDefaultIcon());
                } else {
                    if (bookmarkItemView.getTag() == null) {
                        // Each row has one callback, stored in its tag and reused. The callback
                        // checks the URL when the load completes, so a result arriving after the
                        // row has been rebound is dropped.
                        bookmarkItemView.setTag(new BookmarkIconCallback(this));
                    }
                    ImageLoadCallback callback = (ImageLoadCallback) bookmarkItemView.getTag();
                    ImageLoader.Holder.INSTANCE.loadImage(context, bookmarkItemView.node.url, callback, bookmarkItemView);
                }
            }
        }

        bookmarkItemView.position = position;
        if (editMode) {
            bookmarkItemView.mode = 1;
            // The edit-mode text margin is expandWidth plus leftMargin, e.g. 40 + 16 = 56 px,
            // which leaves room for the content to slide right; normal mode uses leftMargin alone.
            bookmarkItemView.setTextMargin(((int) bookmarkItemView.expandWidth) + bookmarkItemView.leftMargin);
            bookmarkItemView.updateExpansion(expanded);
            // refreshState runs after mode is set because it reads mode for the alpha and the
            // arrow.
            bookmarkItemView.refreshState();
            if (!bookmarkItemView.isEditMode()) {
                bookmarkItemView.setOnLongClickListener(null);
                bookmarkItemView.showCheckBox();
                bookmarkItemView.hideArrow();
            }
            // Every bind sets the checkbox explicitly (all on, all off, or the item's own flag),
            // so a recycled row never shows the state of the row it last held.
            if (isAllSelected()) {
                bookmarkItemView.setChecked(true);
            } else if (isNoneSelected()) {
                bookmarkItemView.setChecked(false);
            } else {
                BookmarkItem item = (BookmarkItem) getItem(position);
                bookmarkItemView.setChecked(item.selected);
            }
        } else {
            bookmarkItemView.mode = 0;
            bookmarkItemView.setTextMargin(bookmarkItemView.leftMargin);
            bookmarkItemView.updateExpansion(expanded);
            bookmarkItemView.refreshState();
            if (!bookmarkItemView.isNormalMode()) {
                bookmarkItemView.setOnLongClickListener(bookmarkItemView);
            }
        }
        return bookmarkItemView;
    }

    /**
     * Writes the selection into the model, because recycled views do not keep it. The listener
     * is told whether any row is still selected.
     */
    @Override
    public final void setItemChecked(boolean selected, int position) {
        BookmarkItem item = (BookmarkItem) getItem(position);
        item.selected = selected;
        if (listener != null) {
            listener.onSelectionModeChanged(hasSelection());
        }
    }

    @Override
    public final void notifyItemOpen(BookmarkItem bookmarkItem) {
        if (listener != null) {
            listener.onItemOpened(bookmarkItem);
        }
    }

    /**
     * 重置选中状态
     */
    public final void resetSelection() {
        selectionCleared = true;
        allSelected = false;
        notifyDataSetChanged();
        setAllChecked(false);
    }

    /**
     * 设置所有子节点的选中状态
     */
    public final void setAllChecked(boolean checked) {
        if (this.items != null) {
            for (BookmarkItem bookmarkItem : this.items) {
                bookmarkItem.selected = checked;
            }
        }
    }

    /**
     * Returns true as soon as one item is selected; null or empty items give false.
     */
    public final boolean hasSelection() {
        if (this.items != null) {
            for (BookmarkItem bookmarkItem : this.items) {
                if (bookmarkItem.selected) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A null list gives false, but an empty list gives true because no item fails the check.
     */
    public final boolean isAllSelected() {
        if (this.items != null) {
            for (BookmarkItem bookmarkItem : this.items) {
                if (!bookmarkItem.selected) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Null or empty items count as nothing selected and give true.
     */
    public final boolean isNoneSelected() {
        if (this.items != null) {
            for (BookmarkItem bookmarkItem : this.items) {
                if (bookmarkItem.selected) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Returns the item only when exactly one is selected; with none, or with two or more, it gives
     * null, so three selected gives count 3 and null.
     */
    public final BookmarkItem getSingleSelected() {
        int count = 0;
        BookmarkItem selected = null;
        if (this.items != null) {
            for (BookmarkItem bookmarkItem : this.items) {
                if (bookmarkItem.selected) {
                    count++;
                    selected = bookmarkItem;
                }
            }
        }
        if (count == 1) {
            return selected;
        }
        return null;
    }

    /**
     * Ids come back in list order, and the result is an empty list, not null, when nothing is
     * selected.
     */
    public final ArrayList<Long> getSelectedIds() {
        ArrayList<Long> ids = new ArrayList<>();
        if (this.items != null) {
            for (BookmarkItem bookmarkItem : this.items) {
                if (bookmarkItem.selected) {
                    ids.add(Long.valueOf(bookmarkItem.id));
                }
            }
        }
        return ids;
    }
}

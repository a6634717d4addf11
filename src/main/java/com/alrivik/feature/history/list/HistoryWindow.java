/*
 * Builds the history page on the bookmark panel base: a title bar with a delete action, and a
 * content area holding a centered message and a list. setItems gives the rows to the list adapter
 * and shows the message only when there are no rows. Close, clear and back do nothing to the page
 * themselves; they only send HISTORY_HIDE or HISTORY_CLEAR through the message dispatcher, so the
 * handlers of those messages hide the page or clear the rows. The other window callbacks are
 * empty, and onDecorateView returns its view unchanged.
 */
package com.alrivik.feature.history.list;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.alrivik.base.message.MessageDef;
import com.alrivik.base.message.MessageDispatcher;
import com.alrivik.feature.history.model.HistoryItem;
import com.alrivik.ui.theme.ThemeResources;
import com.alrivik.ui.widget.BookmarkPanel;
import com.alrivik.ui.widget.TitleBarAction;
import com.alrivik.ui.widget.TitleBarListener;
import com.alrivik.ui.widget.auto.theme.ATTextView;
import com.alrivik.ui.window.stack.BaseLayout;
import com.alrivik.ui.window.stack.WindowListener;
import com.browser.pro.R;
import com.ui.edittext.MenuItemData;

import java.util.ArrayList;

/**
 * History page: title bar with back and clear, the visited pages newest first, or an empty view.
 */
public final class HistoryWindow extends BookmarkPanel implements WindowListener {
    final HistoryListAdapter adapter;
    final ATTextView emptyView;
    final RecyclerView listView;

    public HistoryWindow(Context context) {
        super(context);
        titleBar.setTitle(ThemeResources.getString(R.string.history));
        titleBar.setActionButton(ThemeResources.getDrawable("history_title_view_delete.svg"), null);
        // The page is its own window listener, so back-key events and the lifecycle calls arrive
        // at onKey and the empty methods below.
        setWindowListener(this);
        emptyView = new ATTextView(context);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setText(ThemeResources.getString(R.string.no_history_text));
        // The theme dimension is passed in raw pixels, so it is applied without further scaling.
        emptyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ThemeResources.getDimension(R.dimen.history_item_text_size));
        emptyView.setTextColor(ThemeResources.getColor("history_item_url_color"));
        listView = new RecyclerView(context);
        listView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new HistoryListAdapter(context);
        listView.setAdapter(adapter);
        // Both children are added at match-parent size; setItems hides the message with GONE, so
        // when there are rows it takes no space and the list gets the area.
        contentLayout.addView(emptyView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        contentLayout.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Shows the rows, or the empty view when there are none.
     */
    final void setItems(ArrayList<HistoryItem> items) {
        // The adapter holds the caller's list itself, not a copy, so a later change to that list
        // shows only after another notify.
        adapter.items = items;
        adapter.notifyDataSetChanged();
        // items must not be null; zero rows give VISIBLE, one or more give GONE.
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override // com.alrivik.ui.widget.PageCallback
    public final void onClose(TitleBarListener titleBarListener) {
        // The back key in onKey sends the same message, so both ways out take one path.
        MessageDispatcher.getInstance().sendMessage(MessageDef.HISTORY_HIDE);
    }

    @Override // com.alrivik.ui.widget.PageCallback
    public final void onNavigationClick(TitleBarAction titleBarAction) {
        // The adapter is not touched here; the rows shown stay until setItems is called again.
        MessageDispatcher.getInstance().sendMessage(MessageDef.HISTORY_CLEAR);
    }

    /**
     * The back key's release closes the page.
     */
    @Override // com.alrivik.ui.window.stack.WindowListener
    public final boolean onKey(BaseLayout page, int keyCode, KeyEvent event) {
        // Only the release of the back key is handled; e.g. BACK with ACTION_DOWN returns false,
        // and BACK with ACTION_UP sends HISTORY_HIDE and returns true, marking the event as
        // consumed.
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) {
            return false;
        }
        MessageDispatcher.getInstance().sendMessage(MessageDef.HISTORY_HIDE);
        return true;
    }

    @Override // com.alrivik.ui.window.stack.WindowListener
    public final void onSaveState(byte state) {
    }

    @Override // com.alrivik.ui.window.stack.WindowListener
    public final void onLoadingChanged(boolean loading) {
    }

    /**
     * No decoration is added.
     */
    @Override // com.alrivik.ui.window.stack.WindowListener
    public final View onDecorateView(View view) {
        return view;
    }

    @Override // com.alrivik.ui.window.stack.WindowListener
    public final void onEditAction(MenuItemData item, Object obj) {
    }

    @Override // com.alrivik.ui.window.stack.WindowListener
    public final void onStart() {
    }

    @Override // com.alrivik.ui.window.stack.WindowListener
    public final void onStop() {
    }
}

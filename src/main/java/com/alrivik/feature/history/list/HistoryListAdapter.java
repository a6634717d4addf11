/*
 * Displays history items as two-line rows and sends a tapped row's url as HISTORY_OPEN through the
 * message dispatcher. The owner fills the public items list. Each bind copies the item's url into
 * the holder, so a click sends the url of the row currently shown, not of the row the holder was
 * created for.
 */
package com.alrivik.feature.history.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alrivik.base.message.MessageDef;
import com.alrivik.base.message.MessageDispatcher;
import com.alrivik.feature.history.model.HistoryItem;
import com.alrivik.ui.theme.ThemeResources;
import com.alrivik.ui.widget.auto.theme.ATTextView;
import com.browser.pro.R;

import java.util.ArrayList;

/**
 * Rows of the history list: title over url. A tap opens the row's url (HISTORY_OPEN).
 */
public final class HistoryListAdapter extends RecyclerView.Adapter<HistoryListAdapter.RowHolder> {
    public ArrayList<HistoryItem> items = new ArrayList<>();
    private final Context context;

    public HistoryListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(context);
    }

    @Override
    public final void onBindViewHolder(RowHolder holder, int position) {
        HistoryItem item = items.get(position);
        // Holders are recycled and rebound here, which keeps url in step with the visible row.
        holder.url = item.url;
        holder.titleView.setText(item.title);
        holder.urlView.setText(item.url);
    }

    /**
     * One row, built in code.
     */
    public static final class RowHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ATTextView titleView;
        final ATTextView urlView;
        String url;

        /**
         * Builds a vertical row, title above url, with theme padding and colours. Both lines stay
         * single, and the url line is drawn at 80% of the title size.
         */
        RowHolder(Context context) {
            super(new LinearLayout(context));
            int padding = (int) ThemeResources.getDimension(R.dimen.history_item_padding);
            float textSize = ThemeResources.getDimension(R.dimen.history_item_text_size);
            LinearLayout row = (LinearLayout) itemView;
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            // The whole row, padding included, is the tap target.
            row.setOnClickListener(this);
            titleView = new ATTextView(context);
            titleView.setSingleLine(true);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            titleView.setTextColor(ThemeResources.getColor("history_item_title_color"));
            row.addView(titleView);
            urlView = new ATTextView(context);
            urlView.setSingleLine(true);
            urlView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 0.8f);
            urlView.setTextColor(ThemeResources.getColor("history_item_url_color"));
            row.addView(urlView);
        }

        @Override
        public final void onClick(View view) {
            // The url travels as the message object; HistoryController then hides the page and
            // opens the url in the current window.
            MessageDispatcher.getInstance().sendMessage(MessageDef.HISTORY_OPEN, url);
        }
    }
}

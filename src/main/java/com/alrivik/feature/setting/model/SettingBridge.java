package com.alrivik.feature.setting.model;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alrivik.feature.settings.item.AbstractSettingItem;
import com.alrivik.feature.settings.item.SettingEvent;
import com.alrivik.ui.theme.ThemeResources;
import com.alrivik.ui.widget.TextView;
import com.browser.pro.R;

import java.util.ArrayList;

/**
 * Builds the row views of one settings page from its config rows. Row clicks go to the page's
 * listener, which hands them on to the page's SettingCallback.
 */
public final class SettingBridge {
    public final ArrayList<SettingEvent> items = new ArrayList<SettingEvent>();
    private final Context context;

    public SettingBridge(Context context, SettingCallback callback) {
        this.context = context;
    }

    /** One titled row for each {event id, title string} row. */
    public void setItems(int[][] rows) {
        // Replaces the rows; a second call does not add to the old ones.
        items.clear();
        for (int[] row : rows) {
            // The row's id is its event id, so a click reports it as the event type.
            AbstractSettingItem item = new AbstractSettingItem(context, row[0], null, null, false) {
            };
            TextView title = new TextView(context);
            title.setText(row[1]);
            // Unit 0 is pixels, matching the pixel size read from the theme.
            title.setTextSize(0, ThemeResources.getDimension(R.dimen.setting_item_view_default_title_text_size));
            title.setTextColor(ThemeResources.getColor("setting_item_view_default_title_text_color"));
            title.setGravity(Gravity.CENTER_VERTICAL);
            int padding = (int) ThemeResources.getDimension(R.dimen.setting_item_view_padding);
            title.setPadding(padding, 0, padding, 0);
            // The title fills the row, so its vertical centring centres the text in the row.
            item.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            items.add(item);
        }
    }

    /** The rows hold no stored values, so there is nothing to re-read. */
    public void refresh() {
    }
}

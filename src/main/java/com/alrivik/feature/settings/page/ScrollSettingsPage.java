/*
 * Scrolling page that stacks the items of a SettingBridge in one vertical column. Each row is full
 * width, at the height a subclass returns from getItemHeight. setData rebuilds the column from
 * scratch and attaches the listener as it goes. So setListener must be called before setData for
 * the items to receive clicks.
 */
package com.alrivik.feature.settings.page;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.Iterator;

import com.alrivik.feature.setting.model.SettingBridge;
import com.alrivik.feature.settings.item.ItemClickListener;
import com.alrivik.feature.settings.item.SettingEvent;

public abstract class ScrollSettingsPage extends ScrollView implements SettingsPage {
    private SettingBridge data;
    /**
     * Created during field initialization, before the constructor body, which makes it vertical
     * and adds it as the ScrollView's single direct child.
     */
    private LinearLayout container = new LinearLayout(getContext());
    private SettingsPageListener listener;

    public ScrollSettingsPage(Context context) {
        super(context);
        this.container.setOrientation(LinearLayout.VERTICAL);
        this.container.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(this.container);
        if (this.data != null) {
            this.data.refresh();
        }
    }

    public abstract int getItemHeight();

    @Override // com.alrivik.feature.settings.page.SettingsPage
    public final void setData(SettingBridge settingBridge) {
        // A null bridge is ignored, and the existing rows and data stay as they were.
        if (settingBridge != null) {
            this.data = settingBridge;
            // Clears the old rows, so calling setData again replaces the list instead of appending
            // to it.
            this.container.removeAllViews();
            Iterator<SettingEvent> it = this.data.items.iterator();
            while (it.hasNext()) {
                SettingEvent next = it.next();
                // Items get a listener only if one is already set. A later setListener call does
                // not reach items that were added earlier.
                if (getItemListener() != null) {
                    next.setListener(getItemListener());
                }
                // getItemHeight is called once per item, and each row gets exactly that height at
                // full width.
                this.container.addView(next.getView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getItemHeight()));
            }
        }
    }

    @Override // com.alrivik.feature.settings.page.SettingsPage
    public final void setListener(SettingsPageListener listener) {
        this.listener = listener;
    }

    @Override // com.alrivik.feature.settings.page.SettingsPage
    public final View getView() {
        return this;
    }

    /**
     * Returns null only when no listener is set, because every SettingsPageListener is also an
     * ItemClickListener.
     */
    private ItemClickListener getItemListener() {
        if (this.listener instanceof ItemClickListener) {
            return this.listener;
        }
        return null;
    }
}

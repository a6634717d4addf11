/*
 * Text-only setting row that shows a label. Its text color comes from the theme color whose name
 * is held in value. On every click, with no throttling, it passes itself, its id and that value to
 * the listener.
 */
package com.alrivik.feature.settings.item;

import android.content.Context;
import android.view.View;

import com.alrivik.ui.theme.ThemeResources;
import com.alrivik.ui.widget.TextView;

public final class TextSettingItem extends TextView implements SettingEvent {
    /**
     * This field is public, so pages can assign it directly without calling setListener, as
     * AboutSettingsView does.
     */
    public ItemClickListener listener;
    private int itemId;
    private String label;
    private String value;
    private boolean enabled;

    public TextSettingItem(Context context, int id, String label, String value) {
        super(context);
        this.itemId = id;
        this.label = label;
        this.value = value;
        this.enabled = true;
        setOnClickListener(this);
        setText(this.label);
        // The color is looked up only here. A later setValue changes what clicks report but leaves
        // the text color as it is.
        setTextColor(ThemeResources.getColor(this.value));
    }

    @Override // com.alrivik.feature.settings.item.SettingEvent
    public final int getItemId() {
        return this.itemId;
    }

    @Override // com.alrivik.feature.settings.item.SettingEvent
    public final void setValue(String value) {
        this.value = value;
    }

    @Override // com.alrivik.feature.settings.item.SettingEvent
    public final void setListener(ItemClickListener itemClickListener) {
        this.listener = itemClickListener;
    }

    @Override // com.alrivik.feature.settings.item.SettingEvent
    public final View getView() {
        return null;
    }

    @Override // com.alrivik.feature.settings.item.SettingEvent
    public final void onClick(View view) {
        // Without a listener the click is dropped, and nothing records it.
        if (this.listener != null) {
            this.listener.onItemClick(this, this.itemId, this.value);
        }
    }
}

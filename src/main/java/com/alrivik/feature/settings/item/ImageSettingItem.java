/*
 * Shows an image row on a settings page, using the theme drawable named by its initial value. A
 * click reports the row's id and current value to the listener, if one is set. setValue changes
 * only the value that is reported; the image stays the one loaded in the constructor.
 */
package com.alrivik.feature.settings.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.alrivik.ui.theme.ThemeResources;

/**
 * Image row whose value names the theme drawable it shows.
 */
public final class ImageSettingItem extends ImageView implements SettingEvent {
    public ItemClickListener listener;
    private int itemId;
    private String value;

    public ImageSettingItem(Context context, int id, String label, String value) {
        super(context);
        this.itemId = id;
        this.value = value;
        setContentDescription(label);
        // The row is its own click listener, so every tap reaches onClick.
        setOnClickListener(this);
        setImageDrawable(ThemeResources.getDrawable(value));
    }

    @Override
    public final int getItemId() {
        return this.itemId;
    }

    @Override
    public final void setValue(String value) {
        this.value = value;
    }

    @Override
    public final void setListener(ItemClickListener itemClickListener) {
        this.listener = itemClickListener;
    }

    @Override
    public final View getView() {
        return this;
    }

    @Override
    public final void onClick(View view) {
        // With no listener set, a click does nothing.
        if (this.listener != null) {
            this.listener.onItemClick(this, this.itemId, this.value);
        }
    }
}

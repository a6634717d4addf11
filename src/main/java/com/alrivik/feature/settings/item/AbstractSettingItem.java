/*
 * Base for horizontal setting rows that handle their own clicks and pass each accepted click to
 * one ItemClickListener, along with the row, its id and its current value. Clicks are throttled
 * through a static timestamp that every instance shares.
 */
package com.alrivik.feature.settings.item;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.widget.LinearLayout;

public abstract class AbstractSettingItem extends LinearLayout implements SettingEvent {
    String key;
    String value;
    boolean selectable;
    private int itemId;
    private ItemClickListener listener;

    public AbstractSettingItem(Context context, int id, String key, String value, boolean selectable) {
        super(context);
        this.key = key;
        this.setValue(value);
        this.itemId = id;
        this.selectable = selectable;
        // Called last in the constructor, after key, value, itemId and selectable are set, so an
        // override of init already sees these fields.
        init();
    }

    public void init() {
        this.setOrientation(LinearLayout.HORIZONTAL);
        setOnClickListener(this);
    }

    @Override // com.alrivik.feature.settings.item.SettingEvent
    public final int getItemId() {
        return itemId;
    }

    @Override// com.alrivik.feature.settings.item.SettingEvent
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * This field is static, so the one-second window covers all setting items at once: a click on
     * one row also blocks clicks on any other row for that time.
     */
    private static long lastClickTime;

    @Override // com.alrivik.feature.settings.item.SettingEvent
    public void onClick(View view) {
        //防快速多次点击的问题(连点多次时算一次)
        new StringBuilder("interval: ").append(String.valueOf(SystemClock.uptimeMillis() - lastClickTime));
        // Suppose a click is accepted at uptime 5000 ms. A click at 5600 (gap 600) is dropped and
        // the timestamp stays at 5000. A click at 6000 (gap 1000) passes. The timestamp moves even
        // when no listener is set.
        if (SystemClock.uptimeMillis() - lastClickTime >= 1000) {
            lastClickTime = SystemClock.uptimeMillis();
            if (listener != null) {
                listener.onItemClick(this, this.itemId, this.value);
            }
        }

    }

    @Override // com.alrivik.feature.settings.item.SettingEvent
    public final void setListener(ItemClickListener itemClickListener) {
        this.listener = itemClickListener;
    }

    @Override // com.alrivik.feature.settings.item.SettingEvent
    public final View getView() {
        return this;
    }

}

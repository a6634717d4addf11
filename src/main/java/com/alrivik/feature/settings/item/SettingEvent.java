package com.alrivik.feature.settings.item;

import android.view.View;

/**
 * One setting row: its id, its value, the listener its clicks go to and the view that shows it.
 */
public interface SettingEvent extends View.OnClickListener {
    /**
     * Identifies the row.
     */
    int getItemId();

    /**
     * The row's value is always given as text.
     */
    void setValue(String value);

    void setListener(ItemClickListener listener);

    View getView();
}

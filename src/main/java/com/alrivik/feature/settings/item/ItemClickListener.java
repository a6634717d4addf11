/*
 * Callback that a setting item uses to report a click, with its id and value.
 */
package com.alrivik.feature.settings.item;

public interface ItemClickListener {
    void onItemClick(SettingEvent view, int id, Object data);
}

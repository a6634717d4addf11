package com.alrivik.feature.navigation.view;

/**
 * Told when the item editor is confirmed; item is null for a new site.
 */
public interface ItemEditListener {
    /**
     * title may be empty; url is trimmed and never empty.
     */
    void onEditDone(WidgetInfo item, String title, String url);
}

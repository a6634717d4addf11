package com.alrivik.feature.navigation.view;

import android.content.Context;

/**
 * What the adapter needs to create grid cells: their context and the listener of their actions.
 */
public final class WidgetFactory {
    final Context context;
    /**
     * Given to every cell created, so all cells report to one listener.
     */
    final WidgetActionListener widgetCallback;

    public WidgetFactory(Context context, WidgetActionListener widgetCallback) {
        this.context = context;
        this.widgetCallback = widgetCallback;
    }
}

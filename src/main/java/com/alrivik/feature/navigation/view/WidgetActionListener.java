package com.alrivik.feature.navigation.view;

/**
 * Receives a user action on a grid cell; area is one of NavigationWidget's AREA_ codes.
 */
public interface WidgetActionListener {
    /**
     * widget is the cell acted on; area says which gesture or part.
     */
    void onWidgetAction(NavigationWidget widget, int area);
}

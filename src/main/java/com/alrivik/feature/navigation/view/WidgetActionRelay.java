/*
 * Passes a widget's action and its area value to the owner layout's gesture handler, with the
 * owner and a null last argument; without a handler it does nothing.
 */
package com.alrivik.feature.navigation.view;

final class WidgetActionRelay implements WidgetActionListener {
    final NavigationLayout owner;

    WidgetActionRelay(NavigationLayout layout) {
        this.owner = layout;
    }

    @Override
    public final void onWidgetAction(NavigationWidget widget, int area) {
        if (this.owner.gestureHandler != null) {
            this.owner.gestureHandler.handleWidgetAction(this.owner, widget, area, null);
        }
    }
}

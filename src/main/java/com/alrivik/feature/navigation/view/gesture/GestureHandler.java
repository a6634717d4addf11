package com.alrivik.feature.navigation.view.gesture;

import android.graphics.Point;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.alrivik.feature.navigation.view.NavigationLayout;
import com.alrivik.feature.navigation.view.NavigationWidget;

/**
 * Turns the grid's touches, keys and cell actions into taps, drags, removals and the leaving of
 * reorder mode.
 */
public interface GestureHandler {
    /**
     * Prepares the layout so its keys reach this handler.
     */
    void bind(NavigationLayout layout);

    void unbind(NavigationLayout layout);

    /**
     * True when the key is consumed.
     */
    boolean handleKey(NavigationLayout layout, KeyEvent event);

    /**
     * True when the touch is consumed.
     */
    boolean handleTouch(NavigationLayout layout, MotionEvent event);

    /** Leaves reorder mode; false when the grid was not being reordered. */
    boolean onBackPressed(NavigationLayout layout);

    /** A cell action; point is where it happened, or null for the last touch-down. */
    void handleWidgetAction(NavigationLayout layout, NavigationWidget widget, int area, Point point);
}

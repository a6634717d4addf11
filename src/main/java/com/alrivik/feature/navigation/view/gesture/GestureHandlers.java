/*
 * Gives every caller of getDefault the same DefaultGestureHandler, created once when the class
 * loads.
 */
package com.alrivik.feature.navigation.view.gesture;

/**
 * The grid's gesture handlers.
 */
public final class GestureHandlers {
    private static final GestureHandler defaultHandler = new DefaultGestureHandler();

    public static GestureHandler getDefault() {
        return defaultHandler;
    }
}

package com.alrivik.ui.widget;

/**
 * Tag of a title bar's right (action) item, handed back to {@link PageCallback#onNavigationClick}.
 */
public interface TitleBarAction {
}

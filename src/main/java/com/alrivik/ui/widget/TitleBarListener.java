package com.alrivik.ui.widget;

/**
 * Tag of a title bar's left (back) item, handed back to {@link PageCallback#onClose}.
 */
public interface TitleBarListener {
}

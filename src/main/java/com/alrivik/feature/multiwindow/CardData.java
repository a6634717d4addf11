package com.alrivik.feature.multiwindow;

/**
 * What a card shows of one window: its index, page title and url.
 */
public final class CardData {
    public int index;
    /**
     * title and url stay null for a window that is not a WebWindow.
     */
    public String title;
    public String url;
}

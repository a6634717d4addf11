package com.alrivik.feature.history.model;

/**
 * One visited page: its url and title.
 */
public final class HistoryItem {
    public String url;
    /**
     * May be null, since its column allows NULL.
     */
    public String title;
}

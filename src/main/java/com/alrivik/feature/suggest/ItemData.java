package com.alrivik.feature.suggest;

/**
 * Plain holder of a title, a subtitle and a count; all start empty.
 */
public final class ItemData {

    public String title = null;
    public String subtitle = null;
    public int    count = 0;
}

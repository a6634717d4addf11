package com.alrivik.feature.suggest;

/**
 * A request to open a url, or (type 3) to search for a query; all fields start empty.
 */
public final class ItemData {

    public String url = null;
    public String query = null;
    public int    type = 0;
}

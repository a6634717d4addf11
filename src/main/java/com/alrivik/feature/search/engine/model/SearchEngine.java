package com.alrivik.feature.search.engine.model;

/**
 * One search engine: its query url template, with %s where the query goes.
 */
public final class SearchEngine {
    /**
     * Null until assigned.
     */
    public String url;
}

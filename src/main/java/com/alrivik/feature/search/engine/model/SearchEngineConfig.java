package com.alrivik.feature.search.engine.model;

import java.util.ArrayList;

/**
 * The configured search engines; null when none are configured.
 */
public final class SearchEngineConfig {
    /**
     * Starts null, so check it before iterating.
     */
    public ArrayList<SearchEngine> engines;
}

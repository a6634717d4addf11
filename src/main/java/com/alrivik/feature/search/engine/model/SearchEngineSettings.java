package com.alrivik.feature.search.engine.model;

/**
 * Search settings: the query template in use (cached by its first user) and the engine list.
 */
public final class SearchEngineSettings {
    /**
     * Null until its first user fills it in.
     */
    public String queryTemplate;
    /**
     * The config object is present from the start, though its list is null.
     */
    public SearchEngineConfig config = new SearchEngineConfig();
}

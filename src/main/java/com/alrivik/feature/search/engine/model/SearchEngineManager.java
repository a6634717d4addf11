package com.alrivik.feature.search.engine.model;

/**
 * Holds the one search settings object of the process.
 */
public final class SearchEngineManager {
    /**
     * Created when the class loads and never replaced; every caller shares it.
     */
    private static final SearchEngineSettings settings = new SearchEngineSettings();

    public static SearchEngineSettings getInstance() {
        return settings;
    }
}

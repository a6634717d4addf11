package com.alrivik.feature.suggest;

/**
 * The page area of a web window: shows the load progress and can show given page data.
 */
public interface WebPageView {
    /**
     * progress is as the web view reports it, from 0 to 100.
     */
    void setProgress(int progress);

    void loadData(String baseUrl, String data, String mimeType, String encoding, String historyUrl);
}

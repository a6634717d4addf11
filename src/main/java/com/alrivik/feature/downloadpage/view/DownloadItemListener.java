package com.alrivik.feature.downloadpage.view;

/**
 * What a row of the download list asks of the page.
 */
public interface DownloadItemListener {
    void onDismissed();

    void onTaskDelete(int id);

    void openFile(String path, String mimeType);

    void showRedownloadDialog(int id);

    /**
     * count is the number of rows left, 0 once the last one is deleted.
     */
    void updateEmptyView(int count);
}

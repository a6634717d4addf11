/*
 * Holds one process-wide DownloadManager, created at class load and returned by each getManager
 * call.
 */
package com.alrivik.services.download;

public final class DownloadManagerHolder {
    private static final DownloadManager manager = new DownloadManager();

    public static DownloadManager getManager() {
        return manager;
    }
}

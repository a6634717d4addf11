/* Stand-in for the maker's file-download engine: prepares the download service before the app reads its tasks. */
package com.ucweblib.filedownloader.services;

import com.ucweblib.filedownloader.FileDownloader;

public final class DownloadServiceHelper {
    /**
     * Loads the saved state of earlier downloads, so their status and sizes can be read.
     */
    public static void prepare() {
        DownloadModelStore.getInstance().load(FileDownloader.context);
    }
}

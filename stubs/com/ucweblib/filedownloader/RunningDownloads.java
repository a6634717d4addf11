/* Stand-in for the maker's file-download engine: the downloads now running, by id. */
package com.ucweblib.filedownloader;

import java.util.concurrent.ConcurrentHashMap;

public final class RunningDownloads {
    private static final RunningDownloads instance = new RunningDownloads();
    final ConcurrentHashMap<Integer, FileDownload> running = new ConcurrentHashMap<>();

    public static RunningDownloads getInstance() {
        return instance;
    }

    /**
     * The running download with this id, or null.
     */
    public FileDownload get(int id) {
        return running.get(id);
    }
}

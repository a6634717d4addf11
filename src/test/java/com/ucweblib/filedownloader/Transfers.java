package com.ucweblib.filedownloader;

/** For the tests: the download engine's transfers. */
public final class Transfers {
    /** True once no transfer runs: each one ended has posted its report to the main looper. */
    public static boolean idle() {
        // A null client counts as idle.
        return FileDownloader.client == null || FileDownloader.client.dispatcher().runningCallsCount() == 0;
    }
}

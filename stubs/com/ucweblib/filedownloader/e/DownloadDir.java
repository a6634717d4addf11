/* Stand-in for the maker's file-download engine: its default download directory. */
package com.ucweblib.filedownloader.e;

public final class DownloadDir {
    /**
     * Directory a download goes to when it is given no path.
     */
    public static String path;

    public static void set(String downloadDir) {
        path = downloadDir;
    }
}

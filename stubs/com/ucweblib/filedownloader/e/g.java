/* Stand-in for the maker's file-download engine: its default download directory. */
package com.ucweblib.filedownloader.e;

public final class g {
    /**
     * Directory a download goes to when it is given no path.
     */
    public static String dir;

    public static void b(String downloadDir) {
        dir = downloadDir;
    }
}

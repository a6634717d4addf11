package com.alrivik.config;

import android.os.Environment;

/**
 * The app's directories on external storage, all under {@link #getRootDir()}.
 */
public final class StoragePaths {
    public static String getExternalStorageDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /** External storage + "/AlriVik/"; ends with a separator. */
    public static String getRootDir() {
        return getExternalStorageDir() + "/AlriVik/";
    }

    /** A named sub-directory of the root, without a trailing separator. */
    public static String getPath(String name) {
        // Example: getPath("download") gives external storage + "/AlriVik/download". The root
        // already ends with a separator, so name needs none.
        return getRootDir() + name;
    }

    /** Where the web core keeps pages saved for offline reading. */
    public static String getPageOnSdcardPath() {
        return getPath("offline");
    }

    public static String getDownloadDir() {
        return getPath("download");
    }
}

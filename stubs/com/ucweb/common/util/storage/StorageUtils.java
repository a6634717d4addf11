/* Stand-in for the maker's storage utilities: reads the size of the file system that holds a path. */
package com.ucweb.common.util.storage;

import android.os.StatFs;

public final class StorageUtils {
    public static StorageInfo getStorageInfo(String path) {
        StorageInfo info = new StorageInfo();
        StatFs stat = new StatFs(path);
        info.totalSize = stat.getTotalBytes();
        info.freeSize = stat.getAvailableBytes();
        return info;
    }
}

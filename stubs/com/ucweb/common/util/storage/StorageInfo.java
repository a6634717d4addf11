/* Stand-in for the maker's storage utilities: the size of a file system. */
package com.ucweb.common.util.storage;

public final class StorageInfo {
    public long totalSize;
    public long freeSize;
}

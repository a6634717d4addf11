/*
 * Receives total and free storage byte counts, in that order, on each poll.
 */
package com.alrivik.feature.downloadpage.view.util;

public interface StorageUsageListener {
    void onUsageChanged(long totalBytes, long freeBytes);
}

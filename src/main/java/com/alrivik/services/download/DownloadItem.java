/*
 * An abstract download record. Subclasses report the id, sizes, status and file details and
 * implement start and cancel, while each item keeps its own DownloadListener list and a free tag
 * object.
 */
package com.alrivik.services.download;

import java.util.ArrayList;

public abstract class DownloadItem {
    public Object tag;

    ArrayList<DownloadListener> listeners;

    public DownloadItem() {
        listeners = new ArrayList<>();
    }

    public abstract int getId();

    public abstract long getTotalSize();

    public abstract long getDownloadedSize();

    public abstract int getStatus();

    public abstract String getTitle();

    public abstract String getPath();

    public abstract String getUrl();

    public abstract String getMimeType();

    public abstract int getErrorCode();

    public abstract void start();

    public abstract void cancel();
}

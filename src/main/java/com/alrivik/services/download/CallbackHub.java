/*
 * Holds the TaskCallbacks that HubAdapter notifies and the one listener that executeTask sets
 * lazily on every download.
 */
package com.alrivik.services.download;

import com.ucweblib.filedownloader.FileDownloadListener;

import java.util.ArrayList;

public final class CallbackHub {
    public ArrayList<TaskCallback> callbacks;
    FileDownloadListener listener;

    public CallbackHub() {
        callbacks = new ArrayList<>();
    }
}

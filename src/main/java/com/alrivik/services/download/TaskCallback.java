/*
 * Receives each download event from HubAdapter as an item and an integer status.
 */
package com.alrivik.services.download;

public interface TaskCallback {

    void onDownloadEvent(DownloadItem item, int status);

}

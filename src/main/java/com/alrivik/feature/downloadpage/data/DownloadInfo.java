package com.alrivik.feature.downloadpage.data;

/**
 * What a web page offers for download: the payload of NEW_DOWNLOAD_TASK.
 */
public final class DownloadInfo {
    public String url;
    /**
     * Content-Disposition header value as the page gave it; it may name the file.
     */
    public String contentDisposition;
    public String mimeType;
    public String refUrl;
    public long fileSize;
}

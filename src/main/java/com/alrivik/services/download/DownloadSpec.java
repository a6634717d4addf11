/*
 * A validated request wrapper that DownloadRequest.build creates and DownloadTask reads from.
 */
package com.alrivik.services.download;

public final class DownloadSpec {
    public DownloadRequest request;

    DownloadSpec(DownloadRequest r) {
        request = r;
    }
}

package com.uc.base.net.core;

/**
 * Told of a response as it is read.
 */
public interface ResponseListener {
    void onCancelled();

    void onStatusLine(int major, int minor, int statusCode, String reasonPhrase);

    void onHeaders(HttpHeaders headers);

    void onError(int errorCode, String message);

    /**
     * Only the first length bytes of data are body bytes.
     */
    void onBodyReceived(byte[] data, int length);

    void onBodyComplete();

    void onFinished(int result);
}

package com.uc.base.net.core;

/**
 * One network request's state: who listens, the response read so far, and its error code.
 */
public class NetRequest {
    /**
     * Stored as given, so it is null when the request was built with null.
     */
    private final ResponseListener listener;
    private HttpResponseBase response;
    private int errorCode;

    public NetRequest(ResponseListener listener) {
        this.listener = listener;
    }

    public ResponseListener getListener() {
        return listener;
    }

    public void setResponse(HttpResponseBase response) {
        this.response = response;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /** The error code, 0 when the request had none. */
    public int getResult() {
        // Also 0 before any error code is set.
        return errorCode;
    }
}

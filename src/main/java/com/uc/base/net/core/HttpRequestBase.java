package com.uc.base.net.core;

/**
 * A request over a connection: headers, method, url and body, then the request is sent and its
 * response read.
 */
public abstract class HttpRequestBase {
    public abstract boolean isCancelled();

    public abstract void addHeader(String name, String value);

    public abstract void setHeader(String name, String value);

    public abstract HttpHeader[] getHeaders();

    /** Subclasses keep the url themselves and call this first. */
    public void setUrl(String url) {
    }

    public abstract String getUrl();

    public abstract void setMethod(String method);

    public abstract String getMethod();

    public abstract void removeHeader(String name);

    public abstract void setBody(byte[] data);

    public abstract ConnectionBase getConnection();

    public abstract void setConnection(ConnectionBase connection);

    /**
     * Call sendRequest before readResponse on the same connection.
     */
    public abstract void sendRequest() throws Exception;

    public abstract HttpResponseBase readResponse(NetRequest request) throws Exception;

    /** Readies the request to be sent again; false when it must not be retried as it was. */
    public abstract boolean prepareRetry();
}

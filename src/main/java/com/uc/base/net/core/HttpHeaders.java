package com.uc.base.net.core;

import java.util.ArrayList;

/**
 * The headers of a response, in the order received, with the ones a reader of the body needs.
 */
public class HttpHeaders {
    /** The Connection header's value, or null. */
    public String connection;
    private final ArrayList<HttpHeader> headers = new ArrayList<HttpHeader>();

    public void addHeader(String name, String value) {
        headers.add(new HttpHeader(name, value));
        if ("Connection".equalsIgnoreCase(name)) {
            // The last Connection header wins here, while get() returns the first.
            connection = value;
        }
    }

    /** The first value under the name, ignoring case, or null. */
    public String get(String name) {
        // Matching is linear, so a lookup costs one pass over all headers.
        for (HttpHeader header : headers) {
            if (header.name.equalsIgnoreCase(name)) {
                return header.value;
            }
        }
        return null;
    }

    /** The Content-Length, or -1 when it is missing or not a number. */
    public long getContentLength() {
        try {
            // A missing header makes get() return null, trim() throws, and the result is -1. A
            // value of "-5" still parses to -5.
            return Long.parseLong(get("Content-Length").trim());
        } catch (RuntimeException e) {
            return -1L;
        }
    }

    public String getContentType() {
        return get("Content-Type");
    }

    public String getContentEncoding() {
        return get("Content-Encoding");
    }

    public String getAcceptRanges() {
        return get("Accept-Ranges");
    }
}

package com.uc.base.net.core;

/**
 * One request header; its value may be replaced in place.
 */
public final class HttpHeader {
    public String name;
    /**
     * Changing this does not update HttpHeaders.connection, which copied the value when the header
     * was added.
     */
    public String value;

    public HttpHeader(String name, String value) {
        this.name = name;
        this.value = value;
    }
}

/*
 * Holds what was read of one response as plain fields; each setter stores its value unchanged,
 * with no check or parsing, so any field never set stays null or 0.
 */
package com.uc.base.net.core;

import java.io.InputStream;

/**
 * What was read of a response: where it came from, its status and headers, and its body stream.
 */
public class HttpResponseBase {
    /**
     * Headers in the order received; when this is a ContentInfo it also carries the body's framing
     * length.
     */
    public HttpHeaders headers;
    public String remoteAddress;
    public int remotePort;
    public String statusLine;
    public String protocolVersion;
    public int statusCode;
    public String reasonPhrase;
    /**
     * The body stream; nothing in this class reads or closes it.
     */
    public InputStream contentStream;

    public void setRemoteAddress(String remoteAddress) {
        this.remoteAddress = remoteAddress;
    }

    public void setRemotePort(int remotePort) {
        this.remotePort = remotePort;
    }

    public void setStatusLine(String statusLine) {
        this.statusLine = statusLine;
    }

    public void setProtocolVersion(String protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setReasonPhrase(String reasonPhrase) {
        this.reasonPhrase = reasonPhrase;
    }

    public void setContentStream(InputStream contentStream) {
        this.contentStream = contentStream;
    }
}

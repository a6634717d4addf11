package com.uc.base.net.http;

import com.uc.base.net.core.HttpHeaders;

/**
 * Response headers with how the body is framed: -2 chunked, -1 until the connection closes,
 * otherwise its length.
 */
final class ContentInfo extends HttpHeaders {
    /**
     * Starts at -1, so a body read until the connection closes is the default.
     */
    long transferLength = -1L;
}

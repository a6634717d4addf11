package com.uc.base.net.http;

import com.uc.base.net.core.ConnectionBase;

import org.apache.http.protocol.HttpContext;

/**
 * A plain connection: the session its requests are written to and read from, and their context.
 */
final class ApacheConnection extends ConnectionBase {
    /**
     * Null until assigned; requests write to and read from this session.
     */
    ApacheHttpSession session;
    HttpContext httpContext;
}

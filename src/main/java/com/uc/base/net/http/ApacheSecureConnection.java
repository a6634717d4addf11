package com.uc.base.net.http;

import com.uc.base.net.core.ConnectionBase;

import org.apache.http.protocol.HttpContext;

/**
 * A TLS connection: the session over its secure socket, and its requests' context.
 */
final class ApacheSecureConnection extends ConnectionBase {
    /**
     * Package-private, assigned by code in this package rather than by a constructor.
     */
    ApacheHttpSession session;
    HttpContext httpContext;
}

/*
 * OkHttp logger whose log method ignores each message, so nothing is written.
 */
package com.alrivik.util.logging;

import okhttp3.logging.HttpLoggingInterceptor;

final class NoOpLogger implements HttpLoggingInterceptor.Logger {

    /** {@inheritDoc} */
    @Override
    public final void log(String message) {
        // No-op
    }
}

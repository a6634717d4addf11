/*
 * Gives out one process-wide OkHttp logging callback, which by default discards every message.
 */
package com.alrivik.util.logging;

import okhttp3.logging.HttpLoggingInterceptor;

public final class LoggerHolder {

    private static HttpLoggingInterceptor.Logger logger = new NoOpLogger();

    public static HttpLoggingInterceptor.Logger getLogger() {
        return logger;
    }
}

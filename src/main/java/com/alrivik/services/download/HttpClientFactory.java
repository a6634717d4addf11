/*
 * Supplies FileDownloader with OkHttp clients that connect directly, bypassing any proxy, and give
 * up connecting after 30 seconds. Each create call builds a new client.
 */
package com.alrivik.services.download;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/*package*/ final class HttpClientFactory implements com.ucweblib.filedownloader.e.OkHttpClientFactory {

    /*package*/
    HttpClientFactory() {
    }

    @Override
    public final OkHttpClient create() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(30000L, TimeUnit.MILLISECONDS);
        builder.proxy(Proxy.NO_PROXY);
        return builder.build();
    }
}

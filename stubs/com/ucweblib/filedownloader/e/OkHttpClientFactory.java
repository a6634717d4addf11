/* Stand-in for the maker's file-download engine: the factory that hands the engine its OkHttp client. */
package com.ucweblib.filedownloader.e;

import okhttp3.OkHttpClient;

public interface OkHttpClientFactory {
    OkHttpClient create();
}

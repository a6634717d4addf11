/*
 * The DownloadListener installed by DownloadInitializer, which only keeps a reference to that
 * initializer.
 */
package com.alrivik.services.download;

/*package*/ final class ListenerAdapter implements DownloadListener {
    @SuppressWarnings("unused")
    final DownloadInitializer owner;

    /*package*/  ListenerAdapter(DownloadInitializer init) {
        owner = init;
    }
}

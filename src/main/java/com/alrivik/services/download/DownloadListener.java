/*
 * A marker interface with no methods, whose instances DownloadTask keeps in its listeners list.
 */
package com.alrivik.services.download;

public interface DownloadListener {

}

/*
 * Holds the single shared DownloadTaskCreator, created when the class is first loaded.
 */
package com.alrivik.feature.downloadpage;

final class DownloadTaskHolder {
    final static DownloadTaskCreator instance = new DownloadTaskCreator((byte) 0);
}

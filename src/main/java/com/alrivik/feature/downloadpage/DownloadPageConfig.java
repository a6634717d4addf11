/*
 * Declares an empty final class with no fields, methods or state.
 */
package com.alrivik.feature.downloadpage;

public final class DownloadPageConfig {
}

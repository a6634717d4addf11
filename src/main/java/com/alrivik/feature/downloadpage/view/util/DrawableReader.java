/*
 * Empty interface with no methods; DrawableCache implements it.
 */
package com.alrivik.feature.downloadpage.view.util;

public interface DrawableReader {
}

/*
 * Holds one AssetReader, built when this class initializes, so its context is read at that point.
 */
package com.alrivik.feature.suggest.assets;

public final class AssetReaderHolder {

    private final static AssetReader instance = new AssetReader();

    public static AssetReader getInstance() {
        return instance;
    }
}

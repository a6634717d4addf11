/*
 * Creates one StatData at class load; getData always returns that same object.
 */
package com.alrivik.f.stat.data;

public final class StatDataHolder {
    private static StatData data = new StatData((byte) 0);

    public static StatData getData() {
        return data;
    }
}

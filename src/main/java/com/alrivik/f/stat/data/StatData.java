/*
 * Pair of byte counters, both starting at zero, built within this package.
 */
package com.alrivik.f.stat.data;

public final class StatData {
    public long sentBytes = 0;
    public long receivedBytes = 0;

    StatData(byte ignored) {
        this();
    }

    private StatData() {
    }
}

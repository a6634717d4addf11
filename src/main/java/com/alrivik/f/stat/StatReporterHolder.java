/*
 * Holds the single StatReporter, created when this class first initialises.
 */
package com.alrivik.f.stat;

final class StatReporterHolder {
    static StatReporter instance = new StatReporter((byte) 0);
}

/* Stand-in for the maker's native bridge: its native library does not exist, so init does nothing. */
package com.uc.util;

public final class NativeBridge {
    public static void init() {
    }
}

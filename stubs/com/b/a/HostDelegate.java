/* Stand-in for an outside library's host-delegate singleton, read once at application start. */
package com.b.a;

public final class HostDelegate {
    public static HostDelegate INSTANCE = new HostDelegate();
}

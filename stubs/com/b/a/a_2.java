/* Stand-in for an outside library's host-delegate singleton, read once at application start. */
package com.b.a;

public final class a_2 {
    public static a_2 a = new a_2();
}

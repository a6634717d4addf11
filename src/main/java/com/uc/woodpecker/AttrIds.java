/*
 * Holds two fixed integer attribute identifiers as compile-time constants.
 */
package com.uc.woodpecker;

public final class AttrIds {
    public static final int attrColor = 0x7f04001f;
    public static final int attrStyle = 0x7f040037;
}

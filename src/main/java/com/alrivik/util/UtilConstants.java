/*
 * Declares an empty final class with no members or behavior.
 */
package com.alrivik.util;

public final class UtilConstants {
}

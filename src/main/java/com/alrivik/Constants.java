/*
 * Final class with no fields, methods or declared constructors.
 */
package com.alrivik;

public final class Constants {
}

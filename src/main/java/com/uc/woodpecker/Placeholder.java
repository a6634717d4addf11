/*
 * Declares an empty final class with no members or behavior.
 */
package com.uc.woodpecker;

public final class Placeholder {
}

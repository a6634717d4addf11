/*
 * An empty final class with no members.
 */
package com.alrivik.services.download;

@SuppressWarnings("unused")
public final class Placeholder {
}

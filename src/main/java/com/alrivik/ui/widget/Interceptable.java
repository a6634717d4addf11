/*
 * Declares one boolean query, isAvailable, for implementers to answer.
 */
package com.alrivik.ui.widget;

public interface Interceptable {
  boolean isAvailable();
}

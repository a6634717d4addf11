package com.alrivik.base.mvp;

/**
 * Marker for the object a view reports its user actions to.
 */
public interface Callback {
}

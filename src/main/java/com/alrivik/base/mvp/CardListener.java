package com.alrivik.base.mvp;

/**
 * Marker for what a card stack reports its cards' events to.
 */
public interface CardListener {
}

package com.alrivik.base.mvp;

/**
 * Marker for the presenter side of a view.
 */
public interface BasePresenter {
}

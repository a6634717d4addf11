package com.alrivik.feature.component.bridge;

/**
 * Adapter handed to the component config at start-up (DeferredInitTask).
 */
public class ComponentAdapter {
    /**
     * Holds no state, so any fresh instance behaves the same.
     */
    public ComponentAdapter() {
    }
}

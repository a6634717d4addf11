package com.alrivik.feature.component.bridge;

/**
 * Delegate handed to the component config at start-up (DeferredInitTask).
 */
public class ComponentDelegate {
    /**
     * Holds no state, so any fresh instance behaves the same.
     */
    public ComponentDelegate() {
    }
}

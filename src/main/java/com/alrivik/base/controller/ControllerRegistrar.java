package com.alrivik.base.controller;

/**
 * Gives the registration code its manager under the name registry.
 */
public class ControllerRegistrar {
    /**
     * This is the manager passed in, not a copy, so registrations land in the shared tables.
     */
    public final ControllerManager registry;

    public ControllerRegistrar(ControllerManager manager) {
        registry = manager;
    }
}

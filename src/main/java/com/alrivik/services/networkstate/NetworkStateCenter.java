package com.alrivik.services.networkstate;

/**
 * Holds the app's one network-state notifier.
 */
public final class NetworkStateCenter {
    /**
     * Built with the class; every caller adds listeners to this one notifier.
     */
    public static final NetworkStateNotifier instance = new NetworkStateNotifier();
}

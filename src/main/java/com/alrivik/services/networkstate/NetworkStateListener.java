package com.alrivik.services.networkstate;

/**
 * Told when the device's network connection changes.
 */
public interface NetworkStateListener {
    /**
     * Called from the notifier's onReceive, on the main thread because it registers without a
     * handler.
     */
    void onNetworkStateChanged();
}

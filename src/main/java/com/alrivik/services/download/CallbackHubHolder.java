/*
 * Holds one process-wide CallbackHub, created at class load and returned by each getHub call.
 */
package com.alrivik.services.download;

public final class CallbackHubHolder {
    private static final CallbackHub hub = new CallbackHub();

    public static CallbackHub getHub() {
        return hub;
    }
}

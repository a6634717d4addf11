package com.alrivik.init;

/**
 * Start-up work registered with {@link ListenerRegistry}; runs when the registry fires.
 */
public interface InitListener {
    /**
     * A listener may unregister itself from here, because the registry runs over a copy.
     */
    void onInit();
}

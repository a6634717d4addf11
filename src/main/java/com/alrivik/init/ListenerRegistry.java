package com.alrivik.init;

import java.util.ArrayList;

/**
 * Holds the deferred start-up listeners until {@link #notifyInit()} runs them.
 */
public final class ListenerRegistry {
    private static final ListenerRegistry INSTANCE = new ListenerRegistry();

    private final ArrayList<InitListener> listeners = new ArrayList<>();

    public static ListenerRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void register(InitListener listener) {
        // A listener that is already listed is not added again, so it runs at most once per fire.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void unregister(InitListener listener) {
        listeners.remove(listener);
    }

    /**
     * Runs every registered listener once, in registration order. Listeners unregister themselves
     * from inside onInit, so the run goes over a copy of the list.
     */
    public void notifyInit() {
        ArrayList<InitListener> copy;
        synchronized (this) {
            // Only the copy is taken under the lock, and listeners run unlocked. Changes they make
            // to the list apply from the next fire.
            copy = new ArrayList<>(listeners);
        }
        for (InitListener listener : copy) {
            listener.onInit();
        }
    }
}

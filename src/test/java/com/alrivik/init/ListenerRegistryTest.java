package com.alrivik.init;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The registry fire runs every listener once, although each one unregisters itself while it runs.
 */
@RunWith(RobolectricTestRunner.class)
public class ListenerRegistryTest {

    /** Counts its runs and unregisters itself, as the start-up listeners do. */
    static final class SelfRemovingListener implements InitListener {
        int runs;

        @Override
        public void onInit() {
            // The listener is removed while the fire is running; every listener must still run
            // exactly once.
            ListenerRegistry.getInstance().unregister(this);
            runs++;
        }
    }

    @Test
    public void notifyInitRunsEachSelfRemovingListenerOnce() {
        ListenerRegistry registry = ListenerRegistry.getInstance();
        SelfRemovingListener first = new SelfRemovingListener();
        SelfRemovingListener second = new SelfRemovingListener();
        SelfRemovingListener third = new SelfRemovingListener();
        registry.register(first);
        registry.register(second);
        registry.register(third);

        registry.notifyInit();
        // A second fire finds them gone.
        registry.notifyInit();

        // Exactly one run each, covering both the self-removal during the fire and the second
        // fire.
        assertEquals(1, first.runs);
        assertEquals(1, second.runs);
        assertEquals(1, third.runs);
    }
}

package com.alrivik.feature.video.player.mapping;

/**
 * The current state of one item type: a single bit.
 */
public final class StateSlot {
    /**
     * One bit of the item's state, or 0 when the item is missing.
     */
    public int value;

    StateSlot(int value) {
        this.value = value;
    }
}

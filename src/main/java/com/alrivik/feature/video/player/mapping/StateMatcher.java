package com.alrivik.feature.video.player.mapping;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds each view's rules and the current state of each item type, and gives every view the value
 * of its last rule whose masks all match.
 */
public final class StateMatcher<T> {
    public final List<StateSlot> slots = new ArrayList<>();
    final Map<Integer, List<Rule<T>>> rules = new LinkedHashMap<>();
    ViewUpdater updater;

    /**
     * A state is valid when exactly one bit is set.
     */
    public static boolean isValidState(int state) {
        // state & (state - 1) clears the lowest set bit: 4 & 3 = 0 is valid, 6 & 5 = 4 is not, and
        // 0 is excluded.
        return state != 0 && (state & (state - 1)) == 0;
    }

    /**
     * Tells the updater every view's value, also when it has not changed, so views built after the
     * rules get theirs on the first update.
     */
    public void update() {
        // The LinkedHashMap reports views in the order their first rule was added.
        for (Map.Entry<Integer, List<Rule<T>>> entry : rules.entrySet()) {
            T value = null;
            // There is no break: each later match overwrites the value, so the last matching rule
            // wins.
            for (Rule<T> rule : entry.getValue()) {
                if (matches(rule.masks)) {
                    value = rule.value;
                }
            }
            updater.onItemUpdated(entry.getKey(), value);
        }
    }

    private boolean matches(int[] masks) {
        // Mask i is tested against slot i; a slot of 0 matches no mask, so a missing item fails
        // every rule.
        for (int i = 0; i < masks.length; i++) {
            if ((slots.get(i).value & masks[i]) == 0) {
                return false;
            }
        }
        return true;
    }

    static final class Rule<T> {
        final int[] masks;
        final T value;

        Rule(int[] masks, T value) {
            this.masks = masks;
            this.value = value;
        }
    }
}

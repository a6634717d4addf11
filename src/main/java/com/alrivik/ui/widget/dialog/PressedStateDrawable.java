/*
 * StateListDrawable that copies whether state_pressed is in its state into its owner's pressed
 * field, and invalidates the owner only when that flag changes so the mask is redrawn.
 */
package com.alrivik.ui.widget.dialog;

import android.graphics.drawable.StateListDrawable;

import java.util.HashSet;
import java.util.Set;

final class PressedStateDrawable extends StateListDrawable {

    final DialogButtonBase owner;

    PressedStateDrawable(DialogButtonBase owner) {
        super();
        this.owner = owner;
    }

    @Override
    protected final boolean onStateChange(int[] state) {
        Set stateSet = new HashSet();
        int count = state.length;

        for(int index = 0; index < count; ++index) {
            stateSet.add(state[index]);
        }

        // Mirror the pressed state into the owner's mask flag
        boolean contains = stateSet.contains(android.R.attr.state_pressed);
        if (owner.pressed != contains) {
            owner.pressed = contains;
            owner.invalidate();
        }

        // Returning true reports a visual change on every state change, even when pressed stayed
        // the same.
        return true;
    }
}

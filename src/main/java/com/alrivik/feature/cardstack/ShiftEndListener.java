package com.alrivik.feature.cardstack;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * The cards behind have shifted: the stack is drawn once more in its final state.
 */
final class ShiftEndListener extends AnimatorListenerAdapter {
    final CardStackView owner;

    ShiftEndListener(CardStackView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Redraws once after the last update so the final tops and scales show.
        owner.invalidate();
    }
}

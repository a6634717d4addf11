package com.alrivik.feature.cardstack;

import android.view.View;

import com.alrivik.base.mvp.CardListener;

/**
 * Told of a card stack's taps, removals and the cards that come into or go out of view.
 */
public interface CardStackListener extends CardListener {
    void onCardClick(View card);

    void onCardRemoved(View card, int direction);

    /**
     * visible is true when the card comes into view, false when it leaves.
     */
    void onCardVisibilityChanged(View card, boolean visible);
}

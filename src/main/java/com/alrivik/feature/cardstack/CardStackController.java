package com.alrivik.feature.cardstack;

import android.view.MotionEvent;
import android.view.View;

import com.alrivik.base.mvp.CardListener;

/**
 * What the stack's scroll and swipe helpers and its listener work through.
 */
public interface CardStackController {
    /**
     * The listener is told of the stack's card events.
     */
    void setCardListener(CardListener listener);

    /** Moves every card by the distance; positive moves them down. */
    void slideCards(int distance);

    boolean isTopCardVisible();

    int getFirstCardOffset();

    int getScrollRange();

    int getCenterY();

    /**
     * Null when no card lies under the event; a swipe only starts on a card found here.
     */
    View findCardAt(MotionEvent event);

    /** A card starts to be swiped. */
    void showCard(View card);

    /** A card was swiped or closed away, in the given direction. */
    void removeCard(View card, int direction);

    /** A swiped card went back to its place. */
    void hideCard(View card);
}

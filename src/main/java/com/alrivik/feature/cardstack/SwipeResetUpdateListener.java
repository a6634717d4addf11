package com.alrivik.feature.cardstack;

import android.view.View;

/**
 * Brings a card's opacity back as it returns to its place.
 */
final class SwipeResetUpdateListener extends SwipeDismissUpdateListener {
    SwipeResetUpdateListener(SwipeHelper helper, View card) {
        // Same rule as the dismiss fade: opacity rises as the translation shrinks.
        super(helper, card);
    }
}

package com.alrivik.feature.cardstack;

/**
 * Fades a card as its close button sends it away.
 */
final class CloseUpdateListener extends SwipeDismissUpdateListener {
    CloseUpdateListener(SwipeHelper helper, CardItem card) {
        // Same fade as a swipe: alpha follows the card's sideways translation.
        super(helper, card);
    }
}

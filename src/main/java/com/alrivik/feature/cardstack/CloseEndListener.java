package com.alrivik.feature.cardstack;

/**
 * A closed card has left to the right: it is removed.
 */
final class CloseEndListener extends SwipeDismissEndListener {
    CloseEndListener(SwipeHelper helper, CardItem card) {
        // Closed cards always go right, whatever the last swipe's direction was.
        super(helper, card, SwipeHelper.RIGHT);
    }
}

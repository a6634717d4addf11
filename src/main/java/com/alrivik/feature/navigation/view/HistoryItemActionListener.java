package com.alrivik.feature.navigation.view;

/**
 * The history card's rows, answered the same way as the bookmark card's.
 */
final class HistoryItemActionListener extends BookmarkItemActionListener {
    /**
     * This adds nothing to its parent, so history rows toggle exactly as bookmark rows do.
     */
    HistoryItemActionListener(NavigationPageView owner) {
        super(owner);
    }
}

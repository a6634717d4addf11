package com.alrivik.feature.navigation.view;

/**
 * The fade-out runs the same update from 255 down to 0.
 */
final class BackgroundFadeOutListener extends BackgroundFadeInListener {
    /**
     * This adds nothing to its parent; only the animator's values run in the other direction.
     */
    BackgroundFadeOutListener(NavigationPageView owner) {
        super(owner);
    }
}

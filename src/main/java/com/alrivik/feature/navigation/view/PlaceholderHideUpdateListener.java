package com.alrivik.feature.navigation.view;

/**
 * The placeholder's hide animation runs the same update from 1 down to 0.
 */
final class PlaceholderHideUpdateListener extends PlaceholderShowUpdateListener {
    /**
     * Adds nothing: the hide animator's falling values alone reverse the show.
     */
    PlaceholderHideUpdateListener(PlaceholderWidget widget) {
        super(widget);
    }
}

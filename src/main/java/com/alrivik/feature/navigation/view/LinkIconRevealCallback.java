package com.alrivik.feature.navigation.view;

import com.alrivik.ui.widget.RevealListener;

/**
 * Removes the old icon's reveal layer once the new icon is uncovered.
 */
final class LinkIconRevealCallback implements RevealListener {
    final LinkWidget widget;

    LinkIconRevealCallback(LinkWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onFinished() {
        // The layer is removed only after the reveal ends, so the old icon covers the cell until
        // then.
        widget.removeOverlay();
    }
}

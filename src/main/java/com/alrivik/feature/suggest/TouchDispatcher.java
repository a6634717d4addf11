/*
 * Compares the content's scroll offset on move and up events with the offset saved at touch down,
 * and switches the panel's state once the change passes the panel's threshold.
 */
package com.alrivik.feature.suggest;

import android.animation.ValueAnimator;
import android.view.MotionEvent;

/**
 * Moves the panel's bottom bar out when the content is scrolled down past the threshold and back
 * in when it is scrolled up past it.
 */
final class TouchDispatcher {
    final CollapsiblePanel panel;

    TouchDispatcher(CollapsiblePanel panel) {
        this.panel = panel;
    }

    final void dispatchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Down and cancel events are ignored, and nothing happens while the panel has no content
        // view.
        if ((action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_UP) || panel.contentView == null) {
            return;
        }
        // A positive delta means scrolled down since touch down; e.g. an offset of 420 after 100
        // gives 320, which passes a threshold of 200.
        int delta = panel.contentView.getScrollOffset() - panel.touchDownScrollOffset;
        int threshold = panel.getSwitchThreshold();
        if (delta > threshold && panel.panelState != 0) {
            panel.panelState = 0;
            panel.refreshLayout();
            // The animator is built on first use and reused; later runs only change its start and
            // end values.
            if (panel.expandAnimator == null) {
                panel.expandAnimator = ValueAnimator.ofInt(0, 1);
                panel.expandAnimator.setDuration(300);
                panel.expandAnimator.addUpdateListener(new PanelDragListener(panel));
            }
            // Runs from the current slide offset to the bar height minus the collapsed height,
            // e.g. a 144 bar and 24 collapsed give a target of 120.
            panel.expandAnimator.setIntValues(panel.slideOffset, panel.getBottomBarHeight() - panel.collapsedHeight);
            panel.expandAnimator.start();
        } else if (delta < -threshold && panel.panelState == 0) {
            panel.pendingCollapse = 1;
            panel.animateToCollapsed();
        }
    }
}

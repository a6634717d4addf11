/*
 * Each frame of the collapse animation stores the animated Integer as slideOffset. When it
 * changed, the panel has a height and a bar exists, the bar and footer are shifted by the same
 * delta so the footer stays on the bar.
 */
package com.alrivik.feature.suggest;

import android.animation.ValueAnimator;

/**
 * Animator update listener for {@link CollapsiblePanel#collapseAnimator}.
 */
final class PanelSnapListener implements ValueAnimator.AnimatorUpdateListener {
    final CollapsiblePanel panel;

    PanelSnapListener(CollapsiblePanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        int oldOffset = panel.slideOffset;
        panel.slideOffset = ((Integer) animation.getAnimatedValue()).intValue();

        if (panel.slideOffset != oldOffset && panel.getHeight() > 0 && panel.bottomBar != null) {
            int bottomBarHeight = panel.getBottomBarHeight();
            // The delta runs from the bar's current top to its target top. For a 1000 px panel, a
            // 100 px bar and offset 20 with the bar top at 940, the delta is 900 + 20 - 940 = -20.
            final int by = panel.getHeight() - bottomBarHeight + panel.slideOffset - panel.bottomBar.getTop();
            // This is float division, so a bar height equal to collapsedHeight yields Infinity or
            // NaN instead of throwing.
            final float slideFraction = panel.slideOffset / (float) (bottomBarHeight - panel.collapsedHeight);
            panel.bottomBar.offsetTopAndBottom(by);
            panel.bottomBar.slideFraction = slideFraction;
            panel.bottomBar.onSlide(slideFraction);
            if (panel.footerView != null) {
                panel.footerView.offsetTopAndBottom(by);
            }
        }
    }
}

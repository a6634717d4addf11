/*
 * Each frame stores the animated Integer as the panel's slideOffset and, when the offset changed,
 * the panel has been laid out and a bar exists, moves the bar and footer together and tells the
 * bar how far it has slid.
 */
package com.alrivik.feature.suggest;

import android.animation.ValueAnimator;

/**
 * Applies the animated value as the panel's slide offset.
 */
final class PanelDragListener implements ValueAnimator.AnimatorUpdateListener {
    final CollapsiblePanel panel;

    PanelDragListener(CollapsiblePanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        int oldOffset = panel.slideOffset;
        panel.slideOffset = ((Integer) animation.getAnimatedValue()).intValue();

        if (panel.slideOffset != oldOffset && panel.getHeight() > 0 && panel.bottomBar != null) {
            int bottomBarHeight = panel.getBottomBarHeight();
            final int by = panel.getHeight() - bottomBarHeight + panel.slideOffset - panel.bottomBar.getTop();
            // With a 100 px bar, collapsedHeight 40 and offset 30, the fraction is 30 / 60 = 0.5.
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

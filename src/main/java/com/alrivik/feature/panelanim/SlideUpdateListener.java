package com.alrivik.feature.panelanim;

import android.animation.ValueAnimator;

final class SlideUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final float fromY;
    final float toY;
    final BaseTransitionController owner;

    SlideUpdateListener(BaseTransitionController baseTransitionController, float f, float f2) {
        this.owner = baseTransitionController;
        this.fromY = f;
        this.toY = f2;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // With value v from 1 to 0, y = toY + (fromY - toY)(1 - v): toY at v=1, fromY at v=0.
        // Example: toY 100, fromY 400, v 0.5 gives 250.
        float floatValue = toY + ((fromY - toY) * (1.0f - ((Float) valueAnimator.getAnimatedValue()).floatValue()));
        this.owner.topBar.setY(floatValue);
        // Header, top panel and side panel sit directly above y by their own heights; the bottom
        // bar sits a content height below.
        this.owner.headerView.setY(floatValue - ((float) this.owner.headerView.getMeasuredHeight()));
        this.owner.titleView.setY(floatValue);
        this.owner.bottomBar.setY(floatValue + ((float) this.owner.contentView.getMeasuredHeight()));
        this.owner.topPanel.setY(floatValue - ((float) this.owner.topPanel.getMeasuredHeight()));
        this.owner.sidePanel.setY(floatValue - ((float) this.owner.sidePanel.getMeasuredHeight()));
    }
}

package com.alrivik.feature.panelanim;

import android.animation.ValueAnimator;

final class SlideUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final float fromY;
    final float toY;
    final BaseTransitionController owner;

    SlideUpdateListener(BaseTransitionController owner, float fromY, float toY) {
        this.owner = owner;
        this.fromY = fromY;
        this.toY = toY;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // slideTo passes the target as fromY and the start as toY; as the value runs from 1 to 0,
        // y goes from toY to fromY, so start 800 and target 200 at value 0.5 give 500.
        float y = toY + ((fromY - toY) * (1.0f - ((Float) valueAnimator.getAnimatedValue()).floatValue()));
        this.owner.contentStandIn.setY(y);
        this.owner.headerView.setY(y - this.owner.headerView.getMeasuredHeight());
        this.owner.titleView.setY(y);
        this.owner.bottomBar.setY(y + this.owner.contentView.getMeasuredHeight());
        this.owner.topPanel.setY(y - this.owner.topPanel.getMeasuredHeight());
        this.owner.sidePanel.setY(y - this.owner.sidePanel.getMeasuredHeight());
    }
}

package com.alrivik.feature.panelanim;

import android.animation.ValueAnimator;

final class ExpandUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final float startY;
    final float endY;
    final int startWidth;
    final int endWidth;
    final int startHeight;
    final int endHeight;
    final ExpandTransition owner;

    ExpandUpdateListener(ExpandTransition owner, float startY, float endY, int startWidth, int endWidth, int startHeight, int endHeight) {
        this.owner = owner;
        this.startY = startY;
        this.endY = endY;
        this.startWidth = startWidth;
        this.endWidth = endWidth;
        this.startHeight = startHeight;
        this.endHeight = endHeight;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float fraction = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        // The value runs from 1 to 0 while y uses 1 minus it, so y goes from endY to startY; with
        // startY 1550, endY 200 and value 0.5, y is 875.
        float y = endY + ((startY - endY) * (1.0f - fraction));
        // The size goes from the start values to the end ones: a start width of 300, an end width
        // of 900 and a value of 0.5 give 600.
        owner.animWidth = (int) (endWidth + ((startWidth - endWidth) * fraction));
        owner.animHeight = (int) (endHeight + ((startHeight - endHeight) * fraction));
        this.owner.host.setContentSize(this.owner.animWidth, this.owner.animHeight);
        this.owner.host.refreshLayout();
        this.owner.titleView.setY((this.owner.contentView.getMeasuredHeight() - this.owner.titleView.getMeasuredHeight()) / 2 + y);
        this.owner.contentStandIn.setY(y);
        this.owner.headerView.setY(y - this.owner.headerView.getMeasuredHeight());
        this.owner.bottomBar.setY(this.owner.bottomY);
        this.owner.topPanel.setY(this.owner.topPanelY);
        this.owner.sidePanel.setY(this.owner.sidePanelY);
        this.owner.titleView.setAlpha(fraction);
        this.owner.contentStandIn.setAlpha(1.0f - fraction);
        this.owner.headerView.setAlpha(1.0f - fraction);
    }
}

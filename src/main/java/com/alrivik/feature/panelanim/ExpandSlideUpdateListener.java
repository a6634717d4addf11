package com.alrivik.feature.panelanim;

import android.animation.ValueAnimator;

final class ExpandSlideUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final float startY;
    final float endY;
    final int startWidth;
    final int endWidth;
    final int startHeight;
    final int endHeight;
    final ExpandTransition owner;

    ExpandSlideUpdateListener(ExpandTransition owner, float startY, float endY, int startWidth, int endWidth, int startHeight, int endHeight) {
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
        // The value runs from 0 to 1, so y and the size go from the end values to the start
        // values; with endY 900, startY 200 and value 0.5, y is 550.
        float y = endY + ((startY - endY) * fraction);
        owner.animWidth = (int) (endWidth + ((startWidth - endWidth) * fraction));
        owner.animHeight = (int) (endHeight + ((startHeight - endHeight) * fraction));
        this.owner.host.setContentSize(this.owner.animWidth, this.owner.animHeight);
        this.owner.host.refreshLayout();
        // The title is centred vertically in the content panel's height, offset by y; the right
        // view sits just below that point and fades in with the value.
        this.owner.titleView.setY((this.owner.contentView.getMeasuredHeight() - this.owner.titleView.getMeasuredHeight()) / 2 + y);
        if (this.owner.rightView != null) {
            this.owner.rightView.setAlpha(fraction);
            this.owner.rightView.setY((this.owner.contentView.getMeasuredHeight() + this.owner.titleView.getMeasuredHeight()) / 2 + y);
        }
        this.owner.contentStandIn.setY(y);
        this.owner.headerView.setY(y - this.owner.headerView.getMeasuredHeight());
    }
}

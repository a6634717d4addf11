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

    ExpandSlideUpdateListener(ExpandTransition expandTransition, float f, float f2, int i, int i2, int i3, int i4) {
        this.owner = expandTransition;
        this.startY = f;
        this.endY = f2;
        this.startWidth = i;
        this.endWidth = i2;
        this.startHeight = i3;
        this.endHeight = i4;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        // Runs v from 0 to 1, so y goes from endY (current position) to startY (panelOffset) as
        // the size shrinks from the input size toward the title size.
        float start = endY + ((startY - endY) * floatValue);
        owner.animWidth = (int) (endWidth + ((startWidth - endWidth) * floatValue));
        owner.animHeight = (int) (endHeight + ((startHeight - endHeight) * floatValue));
        this.owner.host.setContentSize(this.owner.animWidth, this.owner.animHeight);
        this.owner.host.refreshLayout();
        this.owner.titleView.setY(((float) ((this.owner.contentView.getMeasuredHeight() - this.owner.titleView.getMeasuredHeight()) / 2)) + start);
        if (this.owner.rightView != null) {
            this.owner.rightView.setAlpha(floatValue);
            // The right view follows the title's bottom edge: half of (content + title height)
            // below y, while fading in with v.
            this.owner.rightView.setY(((float) ((this.owner.contentView.getMeasuredHeight() + this.owner.titleView.getMeasuredHeight()) / 2)) + start);
        }
        this.owner.topBar.setY(start);
        this.owner.headerView.setY(start - ((float) this.owner.headerView.getMeasuredHeight()));
    }
}

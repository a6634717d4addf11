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

    ExpandUpdateListener(ExpandTransition expandTransition, float f, float f2, int i, int i2, int i3, int i4) {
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
        // With v from 1 to 0, y goes from endY to startY, the opposite direction of the size lerp
        // below. Example: startY 700, endY 0, v 0.25 gives 525.
        float start = endY + ((startY - endY) * (1.0f - floatValue));
        // Cast to int truncates toward zero, so sizes may be off by one pixel from the exact lerp.
        owner.animWidth = (int) (endWidth + ((startWidth - endWidth) * floatValue));
        owner.animHeight = (int) (endHeight + ((startHeight - endHeight) * floatValue));
        this.owner.host.setContentSize(this.owner.animWidth, this.owner.animHeight);
        // The layout refresh follows every size change, so measured heights used below reflect the
        // current frame.
        this.owner.host.refreshLayout();
        // Centres the title vertically within the content height.
        this.owner.titleView.setY(((float) ((this.owner.contentView.getMeasuredHeight() - this.owner.titleView.getMeasuredHeight()) / 2)) + start);
        this.owner.topBar.setY(start);
        this.owner.headerView.setY(start - ((float) this.owner.headerView.getMeasuredHeight()));
        // The bottom bar, top panel and side panel stay at their laid-out positions throughout.
        this.owner.bottomBar.setY((float) this.owner.bottomY);
        this.owner.topPanel.setY((float) this.owner.topPanelY);
        this.owner.sidePanel.setY((float) this.owner.sidePanelY);
        this.owner.titleView.setAlpha(floatValue);
        this.owner.topBar.setAlpha(1.0f - floatValue);
        this.owner.headerView.setAlpha(1.0f - floatValue);
    }
}

package com.alrivik.feature.panelanim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class ExpandSlideEndListener extends AnimatorListenerAdapter {
    final float endY;
    final ExpandTransition owner;

    ExpandSlideEndListener(ExpandTransition owner, float endY) {
        this.owner = owner;
        this.endY = endY;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        // Marks a collapse slide in progress; the end snap applies only while still 3.
        this.owner.state = 3;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        if (this.owner.state == 3) {
            this.owner.contentStandIn.setVisibility(View.GONE);
            this.owner.contentView.setY(this.endY);
            this.owner.contentView.setVisibility(View.VISIBLE);
            this.owner.state = 0;
        }
        // The callback fires and clears even if state changed, so the caller always gets one end
        // notice.
        if (this.owner.callback != null) {
            this.owner.callback.onTransitionEnd();
            this.owner.callback = null;
        }
    }
}

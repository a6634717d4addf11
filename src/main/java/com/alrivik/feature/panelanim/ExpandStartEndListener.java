package com.alrivik.feature.panelanim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class ExpandStartEndListener extends AnimatorListenerAdapter {
    final float endY;
    final ExpandTransition owner;

    ExpandStartEndListener(ExpandTransition owner, float endY) {
        this.owner = owner;
        this.endY = endY;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.owner.state = 1;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        if (this.owner.state == 1) {
            this.owner.contentStandIn.setVisibility(View.GONE);
            // The stand-in is parked one content height above the top.
            this.owner.contentStandIn.setY(-this.owner.contentView.getMeasuredHeight());
            this.owner.contentView.setVisibility(View.VISIBLE);
            this.owner.contentView.setAlpha(1.0f);
            this.owner.contentView.setY(this.endY);
            this.owner.state = 0;
        }
        // The title is hidden even when the expand was superseded, and the callback fires once and
        // is cleared, so a later end cannot repeat it.
        this.owner.titleView.setVisibility(View.GONE);
        if (this.owner.callback != null) {
            this.owner.callback.onTransitionEnd();
            this.owner.callback = null;
        }
    }
}

package com.alrivik.feature.panelanim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class SlideStartEndListener extends AnimatorListenerAdapter {
    final boolean showing;
    final int targetY;
    final BaseTransitionController owner;

    SlideStartEndListener(BaseTransitionController owner, boolean showing, int targetY) {
        this.owner = owner;
        this.showing = showing;
        this.targetY = targetY;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        // During the slide the content panel is hidden and parked above the screen, and the
        // stand-in takes its place.
        this.owner.contentView.setVisibility(View.INVISIBLE);
        this.owner.contentView.setY(-this.owner.contentView.getMeasuredHeight());
        this.owner.contentStandIn.setVisibility(View.VISIBLE);
        this.owner.contentStandIn.setAlpha(1.0f);
        // A slide that hides also removes the bottom bar and drops focus from the content; a slide
        // that shows brings both back.
        if (!this.showing) {
            this.owner.bottomBar.setVisibility(View.GONE);
            this.owner.contentView.clearFocus();
        } else {
            this.owner.bottomBar.setVisibility(View.VISIBLE);
            this.owner.contentView.requestFocus();
        }
        this.owner.state = 2;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        if (this.owner.state == 2) {
            this.owner.contentStandIn.setVisibility(View.GONE);
            this.owner.contentView.setVisibility(View.VISIBLE);
            this.owner.contentView.setY(this.targetY);
            this.owner.contentView.setAlpha(1.0f);
            this.owner.state = 0;
        }
    }
}

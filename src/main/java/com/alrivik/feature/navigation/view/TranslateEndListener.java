/*
 * Ends a tracked cell move: it drops the animation from the owner's running list, then lets the
 * owner run the end action if no tracked animation remains.
 */
package com.alrivik.feature.navigation.view;

import android.view.animation.Animation;

final class TranslateEndListener implements Animation.AnimationListener {

    final WidgetAnimator owner;

	final Animation animation;
	final Runnable endAction;

	TranslateEndListener(WidgetAnimator owner, Animation animation, Runnable endAction) {
        this.owner = owner;
		this.animation = animation;
		this.endAction = endAction;
	}
	@Override
	public final void onAnimationStart(Animation animation) {
	}
	@Override
	public final void onAnimationEnd(Animation animation) {
        // Removal must come first, otherwise the list is never empty here and the end action
        // cannot run.
        owner.runningAnimations.remove(this.animation);
        owner.runWhenAnimationsDone(endAction);
	}
	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
}

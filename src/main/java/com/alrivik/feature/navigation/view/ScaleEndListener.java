/*
 * Ends the tracked removal scale animation on older platforms: it drops the animation from the
 * owner's running list, then lets the owner run the end action if no other tracked animation
 * remains.
 */
package com.alrivik.feature.navigation.view;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

final class ScaleEndListener implements Animation.AnimationListener {

    final WidgetAnimator owner;

	final ScaleAnimation animation;
	final Runnable endAction;

	ScaleEndListener(WidgetAnimator owner, ScaleAnimation animation, Runnable endAction) {
        this.owner = owner;
		this.animation = animation;
		this.endAction = endAction;
	}
	@Override
	public final void onAnimationStart(Animation animation) {
	}
	@Override
	public final void onAnimationEnd(Animation animation) {
        // Removal must come first, otherwise runWhenAnimationsDone would still see this animation
        // and skip the action.
        owner.runningAnimations.remove(this.animation);
        owner.runWhenAnimationsDone(endAction);
	}
	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
}

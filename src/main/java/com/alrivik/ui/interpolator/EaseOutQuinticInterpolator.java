/*
 * Ease-out curve (t-1)^5 + 1, flatter near the end than the cubic one; t=0.5 gives 0.96875.
 */
package com.alrivik.ui.interpolator;

import android.view.animation.Interpolator;

public final class EaseOutQuinticInterpolator implements Interpolator {
	public final float getInterpolation(float input) {
		float shifted = input - 1F;
		float squared = shifted * shifted;
		return shifted * squared * squared + 1F;
	}
}

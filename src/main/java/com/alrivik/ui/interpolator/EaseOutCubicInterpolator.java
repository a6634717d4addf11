/*
 * Ease-out curve (t-1)^3 + 1, fast at first and flat at the end; t=0.5 gives 0.875.
 */
package com.alrivik.ui.interpolator;

import android.view.animation.Interpolator;

public final class EaseOutCubicInterpolator implements Interpolator {
	public final float getInterpolation(float input) {
		float shifted = input - 1F;
		return shifted * (shifted * shifted) + 1F;
	}
}

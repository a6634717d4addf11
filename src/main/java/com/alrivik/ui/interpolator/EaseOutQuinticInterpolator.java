package com.alrivik.ui.interpolator;

import android.view.animation.Interpolator;

public final class EaseOutQuinticInterpolator implements Interpolator {
	public final float getInterpolation(float input) {
		float f1 = input - 1F;
		float f2 = f1 * f1;
		return f1 * f2 * f2 + 1F;
	}
}

package com.alrivik.ui.interpolator;

import android.view.animation.Interpolator;

public final class EaseOutCubicInterpolator implements Interpolator {
	public final float getInterpolation(float input) {
		float f1 = input - 1F;
		return f1 * (f1 * f1) + 1F;
	}
}

/*
 * Spring-like curve 1 - e^(decay*t)*cos(frequency*t) that starts at 0, overshoots and settles near
 * 1; with the defaults, t=0.1 gives about 1.60 and t=1 about 0.999.
 */
package com.alrivik.ui.interpolator;

import android.view.animation.Interpolator;

public final class DampedOscillationInterpolator implements Interpolator {
	private float decay;
	private float frequency;

	public DampedOscillationInterpolator() {
        decay = -5F;
        frequency = 30F;
    }

    /**
     * The byte value is ignored; it only selects the second set of constants.
     */
    public DampedOscillationInterpolator(byte variant) {
        decay = -7F;
        frequency = 10F;
    }

    public final float getInterpolation(float input) {
        return (float)(1.0D - Math.pow(Math.E, decay * input) * Math.cos(frequency * input));
    }
}

/*
 * Maps time to progress along a cubic Bezier from (0,0) to (1,1); startPoint holds the first
 * control point (0,0) and endPoint the second (0.58,1). The curve's x values are sampled once at
 * 1000 even parameters. Each call finds the first sample at or past the input and returns the
 * curve's y at that parameter.
 */
package com.alrivik.ui.interpolator;

import android.graphics.PointF;
import android.view.animation.Interpolator;

/**
 * This implementation of Interpolator approximates cubicbezier by Bezier function.
 */
public final class CubicBezierInterpolator implements Interpolator {
    private static final int SAMPLE_SIZE = 1000;

    private final PointF     endPoint;
    private final double[]   samples;
    private final PointF     startPoint;

    public CubicBezierInterpolator() {
        samples = new double[SAMPLE_SIZE];
        startPoint = new PointF();
        endPoint = new PointF();
        startPoint.x = 0.0F;
        startPoint.y = 0.0F;
        endPoint.x = 0.58F;
        endPoint.y = 1.0F;
        buildSamples();
    }

    private void buildSamples() {
        for (int i = 0; i < SAMPLE_SIZE; i++) {
            double sample = bezier(1.0F * i / SAMPLE_SIZE, startPoint.x, endPoint.x);
            samples[i] = sample;
        }
    }

    public final float getInterpolation(float timeFraction) {
        float startFraction = timeFraction;
        for (int i = 0; i < samples.length; i++) {
            // Linear search; if no sample reaches the input, as for 1.0 where the last sample is
            // about 0.9987, the input itself is used as the parameter.
            if (samples[i] >= timeFraction) {
                startFraction = 1.0F * i / SAMPLE_SIZE;
                break;
            }
        }
        double interpolatedValue = bezier(startFraction, startPoint.y, endPoint.y);
        // Snaps values just under 1 to exactly 1, so the animation ends on its target.
        if (interpolatedValue > 0.999D && interpolatedValue <= 1.0D) {
            interpolatedValue = 1.0D;
        }
        return (float) interpolatedValue;
    }

    /**
     * One Bezier coordinate with first value 0 and last value 1. At t=0.5 it gives 0.3425 for x (0
     * and 0.58) and 0.5 for y (0 and 1), so an input of 0.3425 maps to about 0.5.
     */
    private static double bezier(double timeFraction, double startSpeed, double endSpeed) {
        double timeFractionMinus = 1.0D - timeFraction;
        double timeFractionCubed = timeFraction * timeFraction * timeFraction;
        double timeFractionSquared = timeFraction * timeFraction;
        double timeFractionMinusCubed = timeFractionMinus * timeFractionMinus * timeFractionMinus;
        double timeFractionMinusSquared = timeFractionMinus * timeFractionMinus;
        return 3D * timeFractionMinusSquared * timeFraction * startSpeed + 3D * timeFractionMinus * timeFractionSquared * endSpeed + timeFractionCubed + timeFractionMinusCubed * 0.0D;
    }
}

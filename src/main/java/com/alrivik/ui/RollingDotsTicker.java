/*
 * Runnable that moves RollingDots forward one step and posts itself again after intervalMillis, as
 * long as running is true and the optional duration has not passed.
 */
package com.alrivik.ui;

import android.graphics.drawable.Drawable;
import android.view.animation.AnimationUtils;

final class RollingDotsTicker implements Runnable {

    final RollingDots dots;

    RollingDotsTicker(RollingDots dots) {
        this.dots = dots;
    }

    public final void run() {
        if (dots.running) {
            long timeNow = AnimationUtils.currentAnimationTimeMillis();
            // A durationMillis of 0 or less means no limit; once the time since startTimeMillis
            // exceeds it, returning without re-posting ends the loop.
            if (dots.durationMillis > 0 && timeNow - dots.startTimeMillis > dots.durationMillis) {
                return;
            }
            int dotViewCount = dots.dotViews.size();
            for (int i = 0; i < dotViewCount; i++) {
                if (dots.remainingSteps[i] > 0) {
                    dots.remainingSteps[i]--;
                }
            }
            dots.currentIndex = (dots.currentIndex + 1) % dotViewCount;
            // With 3 drawables, [2,0,0,0,0,0] becomes [1,2,0,0,0,0] and then [0,1,2,0,0,0]; after
            // dot 5 the index wraps to 0.
            dots.remainingSteps[dots.currentIndex] = dots.drawables.size() - 1;
            for (int i = 0; i < dotViewCount; i++) {
                int drawableIndex = dots.remainingSteps[i];
                Drawable drawable = dots.drawables.get(drawableIndex);
                dots.dotViews.get(i).setImageDrawable(drawable);
            }
            dots.postDelayed(dots.ticker, dots.intervalMillis);
        }
    }
}

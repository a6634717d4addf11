/*
 * Self-driven progress bar: each draw advances progress by a speed times the seconds since the
 * previous draw, fills that width with a gradient, and posts InvalidateRunnable to request the
 * next frame. setRunning(true) resets the state and shows the bar; progress then climbs toward a
 * 0.95 cap, where a gradient sweep starts. After stop, the filled edge races to full width, a
 * bounce animator slides the bar up by its height, and ProgressEndListener hides it. GradientState
 * carries the gradient geometry and sweep between frames.
 */
package com.alrivik.ui.widget.progress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.alrivik.ui.theme.ThemeResources;
import com.uc.woodpecker.thread.NamedHandler;

public final class ShimmerProgressBar extends View {
    /**
     * Delay before the posted invalidate; 25 ms gives at most about 40 frames per second.
     */
    private long frameDelayMs = 25L;
    /**
     * Fraction of the width at which progress is held until stop is called.
     */
    private float maxProgressValue = 0.95F;
    /**
     * Main-thread handler; draw clears it before each post, so at most one frame request is
     * queued.
     */
    private Handler handler = new NamedHandler(getClass().getName(), Looper.getMainLooper());
    Runnable invalidateTask = new InvalidateRunnable(this);
    private Rect clipRect = new Rect();
    private float width;
    private float deltaSeconds;
    private long lastDrawTime;
    private float speedFactor;
    private boolean started;
    /**
     * Fraction of the width; it is capped only while not paused, so after stop it can pass 1, and
     * endX is clamped instead.
     */
    public float progress;
    private GradientState gradientState;
    /**
     * Milliseconds since setRunning(true), summed from the per-frame steps; at 2000 the speed
     * drops to the crawl rate.
     */
    public long elapsed;
    private boolean fast;
    /**
     * Pixels by which the filled edge runs ahead of progress after stop, growing 1200 px per
     * second.
     */
    private float extraOffset;
    private boolean paused;
    private float endX;
    public int speedMode;
    public int colorMode;
    private boolean frozen;
    public int pendingState;
    private ValueAnimator bounceAnimator;
    float translationY;

    public ShimmerProgressBar(Context context) {
        super(context);
        // Clears the will-not-draw flag so the view is drawn; the whole animation runs from draw.
        this.setWillNotDraw(false);

        if (this.gradientState == null) {
            int startColor = ThemeResources.getColor("progress_bar_gradient_start_color");
            int endColor = ThemeResources.getColor("progress_bar_gradient_end_color");

            this.gradientState = new GradientState(new int[] {startColor, endColor});
        }
    }

    @Override
    public final Bitmap getDrawingCache(boolean autoScale) {
        return null;
    }

    @Override
    public final void draw(Canvas canvas) {
        canvas.save();

        if (!this.started) {
            this.started = true;
        }

        long currentTime = System.currentTimeMillis();
        // Frame step: e.g. 40 ms since the previous draw gives deltaSeconds 0.04; the first frame
        // after setRunning measures from the time setRunning recorded.
        long deltaMillis = this.frozen ? 0L : currentTime - lastDrawTime;
        this.deltaSeconds = Math.abs(deltaMillis / 1000.0F);
        this.lastDrawTime = currentTime;
        this.elapsed += deltaMillis;
        // Advance speed per second; after two seconds the bar only crawls
        float speed;
        if (!this.paused) {
            if (this.elapsed >= 2000L) {
                speed = 0.05F;
            } else if (this.speedMode == 1) {
                speed = this.fast ? 1.0F : 0.4F;
            } else if (this.colorMode == 1) {
                speed = this.fast ? 0.4F : 0.2F;
            } else {
                speed = this.fast ? 0.2F : 0.05F;
            }
        } else {
            speed = this.fast ? 1.0F : 0.4F;
        }

        this.speedFactor = speed;
        // Example: not paused, elapsed 500 ms, both modes 0 and fast true give 0.2 per second, so
        // a 40 ms frame adds 0.008; after 2 s progress is near 0.4, and the remaining 0.55 takes
        // about 11 s at 0.05.
        this.progress += this.speedFactor * this.deltaSeconds;
        if (!this.paused && this.progress > this.maxProgressValue) {
            this.progress = this.maxProgressValue;
            if (this.gradientState != null) {
                final GradientState gradient = this.gradientState;
                // The sweep starts once: the mirrored drawable is built at the clip size left by
                // the previous frame, and the direction resets to forward.
                if (!gradient.animating) {
                    gradient.animating = true;
                    gradient.mirrorDrawable = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, gradient.colors);
                    gradient.mirrorDrawable.setBounds(0, 0, gradient.getWidth(), gradient.getHeight());
                    gradient.reversed = false;
                }
            }
        }

        this.clipRect.right = (int)(this.progress * this.width);
        // Clearing every pending callback first means repeated draws never stack up frame
        // requests.
        this.handler.removeCallbacksAndMessages(null);
        this.handler.postDelayed(this.invalidateTask, this.frameDelayMs);
        if (this.translationY != 0.0F) {
            canvas.translate(0.0F, this.translationY);
        }

        super.draw(canvas);
        this.endX = this.clipRect.right;
        // After stop the edge advances 1200 px per second, e.g. 30 px in a 25 ms frame. On
        // reaching the width it is clamped and the bounce starts, unless one is already running;
        // the animator is built once and reused.
        if (this.paused) {
            this.extraOffset += this.deltaSeconds * 1200.0F;
            this.endX += this.extraOffset;
            if (this.endX >= this.width) {
                this.endX = this.width;
                if (!this.isAnimating()) {
                    if (this.bounceAnimator == null) {
                        this.bounceAnimator = ValueAnimator.ofFloat(0.0F, -this.getHeight());
                        this.bounceAnimator.setDuration(500L);
                        this.bounceAnimator.addUpdateListener(new ProgressUpdateListener(this));
                        this.bounceAnimator.addListener(new ProgressEndListener(this));
                    }

                    this.bounceAnimator.start();
                }
            }
        }

        if (this.gradientState != null) {
            GradientState gradient = this.gradientState;
            int clipRight = (int)this.endX;
            int clipBottom = this.getHeight();
            gradient.clipLeft = 0;
            gradient.clipTop = 0;
            gradient.clipRight = clipRight;
            gradient.clipBottom = clipBottom;
            if (gradient.gradientDrawable != null) {
                gradient.gradientDrawable.setBounds(0, 0, gradient.getWidth(), gradient.getHeight());
            }

            int clipWidth = gradient.getWidth();
            // Skipped while the filled width is 0, which also keeps the modulo below from dividing
            // by zero.
            if (clipWidth > 0) {
                canvas.save();
                canvas.translate(gradient.clipLeft, gradient.clipTop);
                canvas.clipRect(0, 0, gradient.getWidth(), gradient.getHeight());
                currentTime = System.currentTimeMillis();
                deltaMillis = gradient.lastFrameTime == 0L ? 0L : currentTime - gradient.lastFrameTime;
                gradient.frameDelta = Math.abs(deltaMillis / 1000.0F);
                gradient.lastFrameTime = currentTime;
                if (gradient.animating) {
                    // The sweep moves 600 px per second; e.g. width 300, offset 290 and a 25 ms
                    // step give 305, which flips the direction and wraps to 5.
                    gradient.offset = (int)(gradient.offset + gradient.frameDelta * 600.0F);
                    if (gradient.offset >= gradient.getWidth()) {
                        gradient.reversed = !gradient.reversed;
                    }

                    gradient.offset %= gradient.getWidth();
                    canvas.translate(gradient.offset, 0.0F);
                }

                GradientDrawable currentDrawable;
                GradientDrawable oppositeDrawable;
                if (gradient.reversed) {
                    currentDrawable = gradient.mirrorDrawable;
                    oppositeDrawable = gradient.gradientDrawable;
                } else {
                    currentDrawable = gradient.gradientDrawable;
                    oppositeDrawable = gradient.mirrorDrawable;
                }

                if (currentDrawable != null && gradient.offset >= 0 && gradient.offset < gradient.getWidth()) {
                    currentDrawable.draw(canvas);
                }

                // Draw the other half just left of the current one so the sweep wraps seamlessly
                if (gradient.animating && oppositeDrawable != null && gradient.offset > 0 && gradient.offset <= gradient.getWidth()) {
                    canvas.save();
                    // Example: with offset 5 and both drawables 300 wide, the current one covers 5
                    // to 305 and this one -295 to 5, both clipped to 0..300.
                    canvas.translate(-oppositeDrawable.getBounds().width(), 0.0F);
                    oppositeDrawable.draw(canvas);
                    canvas.restore();
                }

                canvas.restore();
            }
        }

        canvas.restore();
    }

    private boolean isAnimating() {
        return this.bounceAnimator != null && this.bounceAnimator.isRunning();
    }

    /**
     * Acts only on the first call after a start: it lifts the cap, restarts extraOffset and stops
     * the sweep; the offset keeps its last value.
     */
    public final void stop() {
        if (!this.paused) {
            this.paused = true;
            this.extraOffset = 0.0F;
            if (this.gradientState != null) {
                GradientState gradient = this.gradientState;
                gradient.animating = false;
                gradient.reversed = false;
            }

        }
    }

    /**
     * Cancels any bounce; true then resets all timing and progress state and shows the view, false
     * hides it.
     */
    public final void setRunning(boolean running) {
        if (this.isAnimating()) {
            this.bounceAnimator.cancel();
        }

        if (running) {
            this.fast = true;
            this.lastDrawTime = System.currentTimeMillis();
            this.deltaSeconds = 0.0F;
            this.elapsed = 0L;
            this.paused = false;
            this.extraOffset = 0.0F;
            this.progress = 0.0F;
            // Before the first measure this is 0, and nothing is filled until onSizeChanged
            // supplies a width.
            this.width = this.getMeasuredWidth();
            this.endX = 0.0F;
            this.frozen = false;
            this.colorMode = 0;
            this.speedMode = 0;
            this.pendingState = 0;
            this.translationY = 0.0F;
            // Only the offset is reset here; animating and reversed are cleared only by stop, so a
            // restart without stop keeps a running sweep going.
            this.gradientState.offset = 0;
            this.setVisibility(View.VISIBLE);
            this.invalidate();
        } else {
            this.translationY = 0.0F;
            // Once the view is gone, draw is no longer called, so the draw-driven loop stops
            // posting frames.
            this.setVisibility(View.GONE);
        }

    }

    @Override
    protected final void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        this.clipRect.bottom = this.getHeight();
        this.width = this.getWidth();
    }
}

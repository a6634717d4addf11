/*
 * Animates the removal of a link widget from the navigation grid and shifts the following cells
 * into the gap. View Animations started here are tracked in runningAnimations; their end listeners
 * remove them and call runWhenAnimationsDone, which runs an end action only once the list is
 * empty. Up to API 18 the removed widget scales away. Newer platforms instead scatter a bitmap of
 * its icon in an overlay while the widget grows and spins, and recycle the bitmap afterwards. The
 * cell shifts follow, staggered by 20 ms each.
 */
package com.alrivik.feature.navigation.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import android.support.v4.view.animation.FastOutLinearInInterpolator;

import com.uc.util.BitmapUtils;
import com.alrivik.ui.widget.ScatterBitmapView;
import com.alrivik.ui.widget.ScatterEndListener;
import com.alrivik.ui.widget.ScatterUpdateListener;

import java.util.ArrayList;

public final class WidgetAnimator {

    AppGridView gridView;
    /**
     * Holds only view Animations started here; the scatter, rotate and reveal ValueAnimators are
     * not tracked.
     */
    ArrayList<Animation> runningAnimations = new ArrayList<>();

    public WidgetAnimator(AppGridView gridView) {
        this.gridView = gridView;
    }

    /**
     * A null action is skipped. Since only the last shift and the scale carry completeAction, it
     * runs when one of those ends with nothing else tracked.
     */
    protected final void runWhenAnimationsDone(Runnable endAction) {
        if (runningAnimations.size() == 0 && endAction != null) {
            endAction.run();
        }
    }

    /**
     * Moves the child by the offset between its current rect and newRect over 200 ms. Example: a
     * left of 0 moving to 180 gives dx = 180. fillAfter keeps it there until its view animation is
     * cleared, as getView does.
     */
    public final void animateMoveToRect(final View child, Rect newRect, long startDelay, final Runnable endAction) {
        Rect oldRect = ViewGeometry.getViewRect(child);
        int dx = newRect.left - oldRect.left;
        int dy = newRect.top - oldRect.top;
        Animation moveAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, dx,
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, dy);
        moveAnimation.setDuration(200);
        // Timing starts on the first drawn frame, and the start offset adds the stagger delay.
        moveAnimation.setStartTime(Animation.START_ON_FIRST_FRAME);
        moveAnimation.setFillAfter(true);
        moveAnimation.setAnimationListener(new TranslateEndListener(this, moveAnimation, endAction));
        moveAnimation.setStartOffset(startDelay);
        child.startAnimation(moveAnimation);
        runningAnimations.add(moveAnimation);
    }

    /* Moves leftView onto rightView's place; both views must be children of the grid. */
    public final void animateMoveToView(final View leftView, final View rightView, long startDelay, final Runnable endAction) {
        // With either view null nothing is started or tracked, and the end action does not run.
        if (leftView != null && rightView != null) {
            Rect newRect = ViewGeometry.getViewRect(rightView);
            animateMoveToRect(leftView, newRect, startDelay, endAction);
        }
    }

    /* Animates a widget's removal; every cell after it has to move up one place. */
    @android.annotation.SuppressLint("NewApi")
    public final void animateWidgetRemoval(final NavigationWidget child, final Runnable completeAction) {
        // Only LinkWidget removals animate; for any other widget nothing happens and
        // completeAction is not run.
        if (child instanceof LinkWidget) {
            // Clears entries left by an earlier removal so they cannot keep runWhenAnimationsDone
            // from firing.
            runningAnimations.clear();
            long startDelay = 0;
            // Up to API 18 the widget shrinks to nothing around its centre in 200 ms, the shifts
            // start at once, and the scale also carries completeAction.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                ScaleAnimation animation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF,
                        0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                animation.setDuration(200);
                animation.setInterpolator(new AccelerateDecelerateInterpolator());
                animation.setStartTime(Animation.START_ON_FIRST_FRAME);
                animation.setFillAfter(true);
                animation.setAnimationListener(new ScaleEndListener(this, animation, completeAction));
                runningAnimations.add(animation);
                child.startAnimation(animation);
            } else {
                // The bitmap has the size of the content rect, but only the icon view is drawn
                // into it.
                Rect viewRect = new Rect();
                child.getContentRect(viewRect);
                int width = viewRect.width();
                int height = viewRect.height();
                Bitmap bitmap = BitmapUtils.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                long scatterDelay = 0;
                // If the bitmap cannot be created, the scatter is skipped and the shifts start
                // after 20 ms.
                if (bitmap != null) {
                    Context context = child.getContext();
                    ScatterBitmapView scatterView = new ScatterBitmapView(context);
                    // Example: a 40x30 content rect gives sqrt(1600 + 900) * 20 = 1000.
                    scatterView.scatterDistance = Math.sqrt(width * width + height * height) * 20;
                    Canvas canvas = new Canvas(bitmap);
                    LinkWidget linkWidget = (LinkWidget) child;
                    linkWidget.iconView.draw(canvas);
                    scatterView.bitmap = bitmap;

                    // The scatter view is offset to the content rect's position inside an overlay
                    // layout, so the scatter starts where the icon was drawn.
                    final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                    params.leftMargin = viewRect.left;
                    params.topMargin = viewRect.top;
                    final LinearLayout linearLayout = new LinearLayout(context);
                    linearLayout.addView(scatterView, params);

                    child.addOverlay(linearLayout);
                    long scatterDuration = scatterView.getDuration();

                    // For the scatter's duration the widget scales up by 0.3 and spins a full
                    // turn; ResetWidgetTask then animates it back once that duration has passed.
                    child.cancelAnimations();
                    child.resetTransform();
                    child.animateScale(child.currentScale, child.currentScale + 0.3F, scatterDuration, new FastOutLinearInInterpolator());
                    final ValueAnimator rotateAnimator = ValueAnimator.ofFloat(0, 360);
                    rotateAnimator.setDuration(scatterDuration);
                    rotateAnimator.setInterpolator(new DecelerateInterpolator());
                    rotateAnimator.addUpdateListener(new WidgetRotateUpdateListener(child));
                    rotateAnimator.start();

                    child.postDelayed(new ResetWidgetTask(this, child), Math.max(0L, scatterDuration));
                    // When the scatter's reveal listener fires, the overlay is removed and the
                    // bitmap is queued for recycling.
                    scatterView.revealListener = new BitmapRecycleCallback(this, child, bitmap);
                    // start scattering from the original positions unless already running
                    if (!(scatterView.animator != null && scatterView.animator.isRunning())) {
                        if (scatterView.originalPositions != null && scatterView.positions != null) {
                            System.arraycopy(scatterView.originalPositions, 0, scatterView.positions, 0,
                                    scatterView.originalPositions.length);
                        }
                        if (scatterView.animator == null) {
                            scatterView.animator = ValueAnimator.ofFloat(1.0F, 0.0F);
                            scatterView.animator.setDuration(scatterView.getDuration());
                            scatterView.animator.setInterpolator(new LinearInterpolator());
                            scatterView.animator.addUpdateListener(new ScatterUpdateListener(scatterView));
                            scatterView.animator.addListener(new ScatterEndListener(scatterView));
                        }
                        scatterView.startTime = System.currentTimeMillis();
                        scatterView.animator.start();
                    }
                    // Shifts wait for the scatter plus 100 ms, and 20 ms more is added below.
                    // Example: a 600 ms scatter starts the first shift at 720 ms.
                    scatterDelay = scatterDuration + 100;
                }
                startDelay = scatterDelay + 20;
            }

            // Finds the shift range: firstIndex is the child after the removed one, and lastIndex
            // is the child bound to the plus item. Both default to 0.
            WidgetInfo plusWidgetInfo = ((NavigationAdapter) gridView.getAdapter()).findPlusItem();
            int firstIndex = 0;
            int lastIndex = 0;
            for (int i = 0; i < gridView.getChildCount(); ++i) {
                View view = gridView.getChildAt(i);
                if (view == child) {
                    firstIndex = 1 + i;
                } else if (view instanceof NavigationWidget) {
                    if (((NavigationWidget) view).getWidgetInfo() == plusWidgetInfo) {
                        lastIndex = i;
                    }
                }
            }
            // Each child from the one after the removed widget up to the plus moves onto its left
            // neighbour's rect, starting 20 ms after the previous one. Only the last move carries
            // completeAction. Example: removing index 2 with the plus at 5 moves 3 to 2, 4 to 3
            // and 5 to 4.
            for (int i = firstIndex; i <= lastIndex; ++i) {
                View leftView = gridView.getChildAt(i);
                View rightView = gridView.getChildAt(i - 1);
                Runnable end = null;
                if (i == lastIndex) {
                    end = completeAction;
                }
                animateMoveToView(leftView, rightView, startDelay, end);
                startDelay += 20;
            }
        }
    }

}

/*
 * Shows one stack of pages as a FrameLayout: pages holds them bottom to top starting with the
 * constructor's root, and each page in the stack is also a child view. A push or pop sets topPage
 * and belowPage, starts either an Animation or a 300 ms slide, and sets animating or popping. The
 * listeners' posted end tasks then call finishPush or finishPop, which dispatch the final states
 * and clear the pair. flushPending runs before every new transition, so the previous transition is
 * completed at once instead of overlapping.
 */
package com.alrivik.ui.window.stack;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.ucweb.common.util.WindowUtils;

import java.util.ArrayList;
import java.util.Stack;

public class PageContainer extends FrameLayout {

    /**
     * True from the start of an animated pop until finishPop; flushPending uses it to complete an
     * unfinished pop.
     */
    private boolean popping;
    /**
     * The transitioning pair is set at the start of a push or pop and cleared by finishPush,
     * finishPop or a non-animated pop; the constructor starts topPage at the root.
     */
    BaseLayout belowPage;
    BaseLayout rootPage;
    BaseLayout topPage;
    /**
     * The stack order itself; getTopPage reads this, not the topPage field.
     */
    Stack<BaseLayout> pages = new Stack<BaseLayout>();
    /**
     * End tasks that have been posted but have not run yet; flushPending unposts them before
     * finishing their transition itself.
     */
    ArrayList<Runnable> pendingTasks = new ArrayList<Runnable>();
    /**
     * True only inside dispatchDraw; PageHierarchyListener asserts on it.
     */
    boolean drawing = false;
    boolean animating;
    Runnable cleanupTask = new CancelAnimationTask(this);
    /**
     * Set after the first draw, after which measure and layout are skipped while the container is
     * INVISIBLE.
     */
    private boolean drawnOnce = false;
    private ViewGroup.OnHierarchyChangeListener hierarchyListener;

    public PageContainer(Context context, BaseLayout rootPage) {
        super(context);

        assert rootPage != null;
        this.rootPage = rootPage;
        this.topPage = this.rootPage;
        this.addView(rootPage);
        this.pages.push(this.topPage);
        this.hierarchyListener = new PageHierarchyListener(this);
        this.setOnHierarchyChangeListener(this.hierarchyListener);
    }

    final BaseLayout getTopPage() {
        // Stack.peek throws EmptyStackException if every page has been removed.
        return this.pages.peek();
    }

    public final boolean removePage(BaseLayout page) {
        // Stack.remove drops the first equal entry; a page not in pages leaves the views untouched
        // and returns false.
        if (!pages.remove(page)) {
            return false;
        } else {
            removeView(page);
            return true;
        }
    }

    public final BaseLayout getPage(int idx) {
        return pages.elementAt(idx);
    }

    final void popPage(boolean animated) {
        // Only the root remains at size 1, so nothing is popped.
        if (pages.size() > 1) {
            flushPending();
            topPage = pages.pop();
            belowPage = pages.peek();
            if (topPage == rootPage || topPage == null)
                return;

            if (!topPage.isTranslucent() && animated) {
                topPage.prepareForTransition();
                topPage.invalidate();
            }
            // finishPush may have left the page below INVISIBLE or GONE, and it must show again
            // before the top page slides off it.
            if (belowPage.getVisibility() != VISIBLE) {
                belowPage.setVisibility(VISIBLE);
            }
            if (animated) {
                // States 3 and 0 are sent now; finishPop later sends 1 and 4, removes the view and
                // sends 13.
                topPage.dispatchState((byte) 3);
                belowPage.dispatchState((byte) 0);
                final Animation animation = topPage.getPopAnimation();
                if (animation != null) {
                    final Animation.AnimationListener listener = new PopAnimationListener(this);
                    animation.setAnimationListener(listener);
                    popping = true;
                    topPage.startAnimation(animation);
                } else {
                    ViewPropertyAnimator animator = topPage.animate();
                    animator.cancel();
                    // Slides from 0 to the container width, e.g. from 0 to 1080 on a
                    // 1080-pixel-wide container, over 300 ms; PopAnimatorEndTask drops the
                    // hardware layer.
                    topPage.setTranslationX(0);
                    animator.translationX(getWidth()).setDuration(300L).setInterpolator(
                            new DecelerateInterpolator()).setListener(
                            new PopAnimatorListener(this));
                    popping = true;
                    topPage.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                    topPage.buildLayer();
                    animator.start();
                }
                topPage.updateState();
                belowPage.updateState();
            } else {
                topPage.dispatchState((byte) 5);
                belowPage.dispatchState((byte) 2);
                removeView(topPage);
                topPage.dispatchState((byte) 13);
                topPage.updateState();
                belowPage.updateState();
                WindowUtils.notifyPageRemoved();
                topPage = null;
                belowPage = null;
            }
        }
    }

    final void popToRoot(boolean animated) {
        final int size = pages.size();
        if (size == 1) {
            return;
        }
        // Removes the pages between root and top, counting down so the remaining indices stay
        // valid; e.g. [root, a, b, c] removes b then a, and popPage then pops c.
        for (int i = size - 2; i > 0; i--) {
            final BaseLayout page = pages.remove(i);
            if (page != null) {
                removeView(page);
                page.dispatchState((byte) 13);
            }
        }
        popPage(animated);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Once drawn, an INVISIBLE container keeps its last measured size; StackContainer keeps
        // non-current stacks INVISIBLE, so they are not remeasured.
        if (drawnOnce && getVisibility() == INVISIBLE) {
            setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Layout is skipped under the same condition as onMeasure.
        if (drawnOnce && getVisibility() == INVISIBLE) {
            // DO NOTHING
        } else {
            super.onLayout(changed, left, top, right, bottom);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        drawnOnce = true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The flag brackets the child draw so that PageHierarchyListener can assert no page view
        // is added or removed during it.
        drawing = true;
        super.dispatchDraw(canvas);
        drawnOnce = true;
        drawing = false;
    }

    /**
     * Completes a push by stopping leftover animation, hiding the page below (INVISIBLE under an
     * opaque top, GONE if hidesPageBelow) and sending the end states; clearing animating marks the
     * push done.
     */
    final void finishPush() {
        cancelAnimations();
        if (topPage != null && belowPage != null) {
            if (!topPage.isTranslucent()) {
                belowPage.setVisibility(INVISIBLE);
            }
            belowPage.dispatchState((byte) 4);
            topPage.dispatchState((byte) 1);
            if (topPage.hidesPageBelow()) {
                belowPage.setVisibility(View.GONE);
            }
            belowPage.updateState();
            topPage.updateState();
        }
        animating = false;
        topPage = null;
        belowPage = null;
    }

    final void finishPop() {
        cancelAnimations();
        if (topPage != null && belowPage != null) {
            belowPage.dispatchState((byte) 1);
            topPage.dispatchState((byte) 4);
            // The popped page's view is removed only here, after its slide-out has finished.
            removeView(topPage);
            topPage.dispatchState((byte) 13);
            topPage.updateState();
            belowPage.updateState();
        }
        popping = false;
        WindowUtils.notifyPageRemoved();
        topPage = null;
        belowPage = null;
    }

    final void flushPending() {
        // Unposts end tasks that have not run yet, so a transition completed below is not
        // completed again by its task.
        if (pendingTasks.size() > 0) {
            for (Runnable task : pendingTasks) {
                removeCallbacks(task);
            }
            pendingTasks.clear();
        }
        // With no transition in progress, only stray animations on the pair are stopped.
        if (!animating && !popping) {
            cancelAnimations();
        }
        if (animating) {
            finishPush();
        }
        if (popping) {
            finishPop();
        }
        WindowUtils.notifyTransitionFlushed();
    }

    /**
     * Cancelling an animator can fire a listener's onAnimationCancel, which posts cleanupTask; the
     * removeCallbacks at the end drops that post.
     */
    final void cancelAnimations() {
        if (topPage != null) {
            topPage.setAnimation(null);
            topPage.animate().cancel();
            topPage.setTranslationX(0);
            topPage.setTranslationY(0);
        }
        if (belowPage != null) {
            belowPage.setAnimation(null);
            belowPage.animate().cancel();
            belowPage.setTranslationX(0);
            belowPage.setTranslationY(0);
        }
        removeCallbacks(cleanupTask);
    }
}

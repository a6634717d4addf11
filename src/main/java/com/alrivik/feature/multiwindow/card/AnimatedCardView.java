/*
 * Front card that animates between a page's full size and its size inside the card stack. The size
 * targets are fixed on the first measure. animateTo starts a ValueAnimator whose
 * CardUpdateListener moves Y, scale and picture height on every frame from the public start and
 * end fields, and CardAnimatorListener hides the card when the animation ends. Callers set startY
 * and startScale before calling show or animateTo.
 */
package com.alrivik.feature.multiwindow.card;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.animation.DecelerateInterpolator;

import com.alrivik.base.mvp.BaseController;
import com.alrivik.feature.multiwindow.MultiWindowListener;
import com.ucweb.common.util.ViewUtils;

public final class AnimatedCardView extends BaseCardView {

    /**
     * CardUpdateListener reads these on every frame, so changing them during an animation changes
     * its path.
     */
    public float startScale = 0.0f, endScale = 0.0f, startY = 0.0f, endY = 0.0f;

    private long animDuration = 300;

    // target picture heights: full size, and as in the stack
    public int fullHeight = 0;
    public int stackedHeight = 0;

    // current picture height
    int currentHeight = 0;

    private CardController controller = null;

    public AnimatedCardView(Context context) {
        super(context);
    }

    @Override
    public void setController(BaseController controller) {
        // Only a CardController is accepted; the assertion guards the cast below.
        ViewUtils.assertTrue(controller instanceof CardController);
        this.controller = (CardController) controller;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(
                MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.getSize(heightMeasureSpec));

        // Targets are computed once, on the first measure while fullHeight is still 0; e.g. a 1070
        // px card with 20 px top and 30 px bottom margins gets fullHeight 1020. Later measures
        // keep these values even if the size changes.
        if (fullHeight == 0) {
            fullHeight = getMeasuredHeight() - topMargin - bottomMargin;
            stackedHeight = computePictureHeight(fullHeight, getMeasuredWidth());
            currentHeight = fullHeight;
        }

        // view measure/layout
        layoutTitle();
        layoutIcon();
        layoutSummary();
        measureContent();
        layoutButtons();
        layoutShadow();
    }

    @Override
    protected void measureContent() {
        if (pictureView != null) {
            int widthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
            // The picture follows the animated height, not the measured height, so it resizes on
            // every frame.
            int heightSpec = MeasureSpec.makeMeasureSpec(currentHeight, MeasureSpec.EXACTLY);
            pictureView.measure(widthSpec, heightSpec);
        }
    }

    public void show(MultiWindowListener listener, boolean needMove) {
        if (needMove) {
            // 仅移动时隐藏其它视图
            titleView.setVisibility(INVISIBLE);
            summaryView.setVisibility(INVISIBLE);
            iconView.setVisibility(INVISIBLE);
            actionView.setVisibility(INVISIBLE);
            badgeView.setVisibility(INVISIBLE);
        }

        endScale = 1.0f;
        // This end position is the same one MultiWindowContainer sets before the shrinking
        // animation, so show reverses that move.
        endY = -bottomMargin - topMargin;
        // show grows the picture from stacked to full height, the reverse of the entry animation.
        animateTo(stackedHeight, fullHeight, listener);
        setVisibility(VISIBLE);
    }

    /**
     * startHeight and endHeight are heights for the picture; animations are not cancelled, so overlapping
     * calls both update the card.
     */
    public void animateTo(final int startHeight, final int endHeight, MultiWindowListener listener) {
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.addUpdateListener(new CardUpdateListener(this, endHeight, startHeight));
        animator.addListener(new CardAnimatorListener(this, listener));
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(animDuration);
        animator.start();
    }
}

package com.alrivik.feature.panelanim;

import android.animation.ValueAnimator;
import android.view.View;

public final class ExpandTransition extends BaseTransitionController {
    /**
     * Current animated size of the host's content, written each frame by both update listeners.
     */
    int animWidth = 0;
    int animHeight = 0;

    public ExpandTransition(TransitionHost host) {
        super(host);
    }

    @Override
    public final void layoutForHeight(int height) {
        // Stacks the panels up from the bottom: for height 2000, content 300, bottom bar 150 and
        // top panel 200, collapsedY is 1550, bottomY 1850 and topPanelY 1350.
        this.collapsedY = height - this.contentView.getMeasuredHeight() - this.bottomBar.getMeasuredHeight();
        this.bottomY = height - this.bottomBar.getMeasuredHeight();
        this.topPanelY = this.collapsedY - this.topPanel.getMeasuredHeight();
        this.sidePanelY = this.collapsedY - this.sidePanel.getMeasuredHeight();
    }

    @Override
    public final void show(TransitionCallback callback) {
        this.callback = callback;
        if (this.leftView != null) {
            this.leftView.setVisibility(View.VISIBLE);
        }
        if (this.rightView != null) {
            this.rightView.setVisibility(View.VISIBLE);
        }
        // The tap loop focuses the input and shows the keyboard; the stored callback is used by a
        // later end listener.
        startLoop();
    }

    @Override
    public final void hide(TransitionCallback callback) {
        hideKeyboard();
        this.callback = callback;
        if (this.leftView != null) {
            this.leftView.setAlpha(0.0f);
            this.leftView.animate()
                    .alpha(1.0f)
                    .setDuration(250L)
                    .setStartDelay(200L);
        }
        if (this.rightView != null) {
            this.rightView.setVisibility(View.VISIBLE);
            this.rightView.setAlpha(0.0f);
        }
        // Pins the stand-in at the current visible position so the collapse starts where the panel
        // now is.
        float start = contentStandIn.getVisibility() == View.VISIBLE ? contentStandIn.getY()
                : contentView.getY();
        contentStandIn.setY(start);
        contentStandIn.setVisibility(View.VISIBLE);
        contentView.setY(-contentView.getMeasuredHeight());
        contentView.setVisibility(View.INVISIBLE);
        host.setContentSize(-1, -1);
        int titleWidth = titleView.getMeasuredWidth();
        int inputWidth = contentView.inputView.getMeasuredWidth();
        int titleHeight = titleView.getMeasuredHeight();
        int inputHeight = contentView.inputView.getMeasuredHeight();
        float panelOffset = host.panelOffset;
        float topOffset = contentStandIn.getVisibility() == View.VISIBLE ? contentStandIn.getY()
                : contentView.getY();
        ValueAnimator collapse = ValueAnimator.ofFloat(0.0f, 1.0f);
        collapse.addUpdateListener(new ExpandSlideUpdateListener(this, panelOffset, topOffset,
                titleWidth, inputWidth, titleHeight, inputHeight));
        collapse.addListener(new ExpandSlideEndListener(this, panelOffset));
        // The 200 ms delay lines the slide up with the title, stand-in and header fades below,
        // which use the same delay.
        collapse.setStartDelay(200L);
        collapse.setDuration(250L)
                .start();
        titleView.setVisibility(View.VISIBLE);
        titleView.setAlpha(0.0f);
        titleView.animate()
                .alpha(1.0f)
                .setDuration(250L)
                .setStartDelay(200L);
        contentStandIn.setAlpha(1.0f);
        contentStandIn.animate()
                .setDuration(250L)
                .alpha(0.0f)
                .setStartDelay(200L);
        headerView.setAlpha(1.0f);
        headerView.animate()
                .setDuration(250L)
                .alpha(0.0f)
                .setStartDelay(200L);
        // The bottom bar fades at once, without the 200 ms delay.
        bottomBar.setAlpha(1.0f);
        bottomBar.animate()
                .setDuration(250L)
                .alpha(0.0f);
        // When the top panel is visible it animates out and the side panel is left untouched;
        // otherwise the side panel fades out instead.
        if (topPanel.getVisibility() == View.VISIBLE) {
            topPanel.animateOut(true, 250L);
            return;
        }
        sidePanel.setAlpha(1.0f);
        sidePanel.animate()
                .setDuration(250L)
                .alpha(0.0f);

    }

    @Override
    public final void prepare() {
        if (leftView != null) {
            leftView.setVisibility(View.VISIBLE);
            leftView.setAlpha(1.0f);
            leftView.animate()
                    .alpha(0.0f)
                    .setDuration(250L);
        }
        if (rightView != null) {
            rightView.setVisibility(View.VISIBLE);
            rightView.setAlpha(1.0f);
            // The right view fades out while moving to its own bottom edge.
            rightView.animate()
                    .alpha(0.0f)
                    .y(rightView.getBottom())
                    .setDuration(250L);
        }
        headerView.setAlpha(0.0f);
        contentView.setVisibility(View.VISIBLE);
        contentView.setAlpha(0.0f);
        // The content panel is parked above the screen at alpha 0 while the stand-in takes its
        // place.
        contentView.setY(-contentView.getMeasuredHeight());
        contentStandIn.setVisibility(View.VISIBLE);
        contentStandIn.setAlpha(0.0f);
        int titleWidth = titleView.getMeasuredWidth();
        int inputWidth = contentView.inputView.getMeasuredWidth();
        int titleHeight = titleView.getHeight();
        int inputHeight = contentView.inputView.getMeasuredHeight();
        float panelOffset = host.panelOffset;
        float collapsedTop = collapsedY;
        ValueAnimator expand = ValueAnimator.ofFloat(1.0f, 0.0f);
        expand.addUpdateListener(new ExpandUpdateListener(this, collapsedTop, panelOffset, titleWidth,
                inputWidth, titleHeight, inputHeight));
        expand.addListener(new ExpandStartEndListener(this, collapsedTop));
        expand.setDuration(250L)
                .start();
        // The bottom bar starts fading in at 200 ms and overlaps the last 50 ms of the 250 ms
        // expand.
        bottomBar.setVisibility(View.VISIBLE);
        bottomBar.setAlpha(0.0f);
        bottomBar.animate()
                .setDuration(250L)
                .alpha(1.0f)
                .setStartDelay(200L);
        topPanel.animateIn(200L);

    }


}

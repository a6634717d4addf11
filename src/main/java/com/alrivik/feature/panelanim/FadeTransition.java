/*
 * Fades the whole host instead of moving the panels. prepare puts every panel at its computed Y
 * and raises the host's alpha from 0 to 1 over 250 ms. hide drops the keyboard and fades the host
 * to 0 over 350 ms. show hides the title, header, side and left views and starts the tap loop,
 * reporting each tap through onInputFocused.
 */
package com.alrivik.feature.panelanim;

import android.animation.ValueAnimator;
import android.view.View;

public final class FadeTransition extends BaseTransitionController {
    public FadeTransition(TransitionHost host) {
        super(host);
    }

    @Override
    public final void layoutForHeight(int height) {
        this.collapsedY = height - this.contentView.getMeasuredHeight() - this.bottomBar.getMeasuredHeight();
        this.bottomY = height - this.bottomBar.getMeasuredHeight();
        this.sidePanelY = this.collapsedY - this.sidePanel.getMeasuredHeight();
        this.topPanelY = this.collapsedY - this.topPanel.getMeasuredHeight();
    }

    @Override
    public final void show(TransitionCallback callback) {
        this.callback = callback;
        this.titleView.setVisibility(View.GONE);
        this.headerView.setVisibility(View.GONE);
        this.sidePanel.setVisibility(View.GONE);
        if (this.leftView != null) {
            this.leftView.setVisibility(View.GONE);
        }
        // A zero duration makes the side panel's layout animation finish at once.
        this.sidePanel.getLayoutAnimation().getAnimation().setDuration(0L);
        startLoop();
    }

    @Override
    public final void hide(TransitionCallback callback) {
        this.callback = callback;
        hideKeyboard();
        this.host.animate()
                .alpha(0.0f)
                .setDuration(350L)
                .setListener(new FadeHideEndListener(this))
                .start();
    }

    @Override
    public final void prepare() {
        // prepare sets no callback, so the end listener reports to whichever callback show or hide
        // stored last.
        this.host.setAlpha(0.0f);
        this.contentView.setVisibility(View.VISIBLE);
        this.contentView.setAlpha(1.0f);
        this.headerView.setVisibility(View.VISIBLE);
        this.headerView.setAlpha(1.0f);
        this.bottomBar.setVisibility(View.VISIBLE);
        this.bottomBar.setAlpha(1.0f);
        this.sidePanel.setVisibility(View.VISIBLE);
        this.sidePanel.setAlpha(1.0f);
        this.topPanel.setAlpha(1.0f);
        this.topPanel.setRotationX(0.0f);
        // These positions come from layoutForHeight, so it must have run first; the header sits
        // just above the content panel.
        this.contentView.setY(this.collapsedY);
        this.bottomBar.setY(this.bottomY);
        this.headerView.setY(this.collapsedY - this.headerView.getMeasuredHeight());
        this.sidePanel.setY(this.sidePanelY);
        this.topPanel.setY(this.topPanelY);
        ValueAnimator fadeIn = ValueAnimator.ofFloat(0.0f, 1.0f);
        fadeIn.addUpdateListener(new FadeUpdateListener(this));
        fadeIn.addListener(new FadeEndListener(this));
        fadeIn.setDuration(250L)
                .start();
    }

    @Override
    protected final void onRepeatTick() {
        // Runs once per synthetic tap, so with maxRepeats 3 the callback can hear of focus four
        // times per loop.
        if (this.callback != null) {
            this.callback.onInputFocused();
        }
    }
}

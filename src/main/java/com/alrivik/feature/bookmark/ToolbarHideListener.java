/*
 * Sets the toolbar to GONE when the animation it listens to ends.
 */
package com.alrivik.feature.bookmark;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * @ClassName: ToolbarHideListener
 * @Description:监听动画结束，设置gone
 */
public final class ToolbarHideListener extends AnimatorListenerAdapter {
    final BookmarkToolbar toolbar;

    public ToolbarHideListener(BookmarkToolbar toolbar) {
        this.toolbar = toolbar;
    }

    /**
     * ValueAnimator also calls onAnimationEnd after cancel, so a cancelled animation hides the
     * toolbar as well.
     */
    @Override
    public final void onAnimationEnd(Animator animator) {
        this.toolbar.setVisibility(View.GONE);
    }
}

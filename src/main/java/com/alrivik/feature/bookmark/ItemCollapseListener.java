/*
 * Called on each frame of the collapse animation. It turns the animator value into one horizontal
 * offset and applies it to the row's checkbox, icon, text and arrow.
 */
package com.alrivik.feature.bookmark;

import android.animation.ValueAnimator;

/**
 * The mirror of ItemExpandListener: the row's content slides back left as the value rises from 0
 * to 1.
 */
final class ItemCollapseListener implements ValueAnimator.AnimatorUpdateListener {
    final BookmarkItemView item;

    ItemCollapseListener(BookmarkItemView item) {
        this.item = item;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // A value of 0 gives the full expandWidth and 1 gives 0. For example, expandWidth 120 at
        // value 0.25 gives an offset of 90. The cast needs an animator of Float values.
        float offset = (1.0f - ((Float) valueAnimator.getAnimatedValue()).floatValue()) * this.item.expandWidth;
        // Kept on the row so its current offset is known; ItemCollapseEndListener sets it back to
        // 0 when the animation ends.
        this.item.expandOffset = offset;
        BookmarkItemView.setTranslationXIfVisible(this.item.checkBox, offset);
        BookmarkItemView.setTranslationXIfVisible(this.item.favIcon, offset);
        BookmarkItemView.setTranslationXIfVisible(this.item.textContainer, offset);
        BookmarkItemView.setTranslationXIfVisible(this.item.arrowView, offset);
    }
}

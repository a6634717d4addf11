/*
 * Drives the edit-mode slide of one row: on each frame it turns the animated fraction into an
 * offset, stores it in expandOffset and shifts the checkbox, favicon, text and arrow by that
 * offset.
 */
package com.alrivik.feature.bookmark;

import android.animation.ValueAnimator;

final class ItemExpandListener implements ValueAnimator.AnimatorUpdateListener {
    final BookmarkItemView item;

    ItemExpandListener(BookmarkItemView item) {
        this.item = item;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The fraction times expandWidth, e.g. 0.5 × 40 = 20 px; at the end the offset equals
        // expandWidth.
        float offset = ((Float) valueAnimator.getAnimatedValue()).floatValue() * this.item.expandWidth;
        this.item.expandOffset = offset;
        BookmarkItemView.setTranslationXIfVisible(this.item.checkBox, offset);
        BookmarkItemView.setTranslationXIfVisible(this.item.favIcon, offset);
        BookmarkItemView.setTranslationXIfVisible(this.item.textContainer, offset);
        BookmarkItemView.setTranslationXIfVisible(this.item.arrowView, offset);
    }
}

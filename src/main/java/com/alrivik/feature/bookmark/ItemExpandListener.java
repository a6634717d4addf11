package com.alrivik.feature.bookmark;

import android.animation.ValueAnimator;

final class ItemExpandListener implements ValueAnimator.AnimatorUpdateListener {
    final BookmarkItemView item;

    ItemExpandListener(BookmarkItemView BookmarkItemView) {
        this.item = BookmarkItemView;
    }

    /**
     * The offset is stored as it changes so that updateExpansion can tell whether the row is
     * already expanded. Views that are not visible keep their old translation.
     */
    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue() * this.item.expandWidth;
        this.item.expandOffset = floatValue;
        BookmarkItemView.setTranslationXIfVisible(this.item.checkBox, floatValue);
        BookmarkItemView.setTranslationXIfVisible(this.item.favIcon, floatValue);
        BookmarkItemView.setTranslationXIfVisible(this.item.textContainer, floatValue);
        BookmarkItemView.setTranslationXIfVisible(this.item.arrowView, floatValue);
    }
}

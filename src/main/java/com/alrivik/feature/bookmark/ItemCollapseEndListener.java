package com.alrivik.feature.bookmark;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Ends a collapse: the row is no longer offset and its checkbox is hidden again.
 */
final class ItemCollapseEndListener extends AnimatorListenerAdapter {
    final BookmarkItemView item;

    ItemCollapseEndListener(BookmarkItemView item) {
        this.item = item;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // onAnimationEnd also runs after a cancel, so the offset is reset and the checkbox hidden
        // even if the slide stopped midway.
        this.item.expandOffset = 0.0f;
        this.item.checkBox.setVisibility(View.GONE);
    }
}

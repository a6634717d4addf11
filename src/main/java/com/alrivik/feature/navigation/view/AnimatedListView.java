/*
 * A list view that, once flagged, plays a one-time staggered slide-up of its visible rows on the
 * next layout that finds children. It can also refuse every touch while blocked. Both flags are
 * package fields set by the card and page views that own it.
 */
package com.alrivik.feature.navigation.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.browser.pro.R;
import com.alrivik.ui.theme.ThemeResources;
import com.alrivik.ui.widget.ListViewEx;

final class AnimatedListView extends ListViewEx {
    private final int itemTranslationY = (int) ThemeResources.getDimension(R.dimen.card_view_list_item_animation_tran_y);
    /**
     * One-shot flag: it stays set until a layout runs with at least one child, and is cleared
     * before the rows animate.
     */
    boolean pendingEntryAnimation;
    boolean touchBlocked;

    public AnimatedListView(Context context) {
        super(context);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false without calling super means neither the list nor its rows see the event,
        // so no scroll or click happens.
        if (this.touchBlocked) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (this.pendingEntryAnimation && getChildCount() > 0) {
            this.pendingEntryAnimation = false;
            // Row i starts after 100 + 80·i ms, so the third row waits 260 ms and settles at 510
            // ms.
            long delay = 100;
            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                View view = getChildAt(i);
                view.setTranslationY(this.itemTranslationY);
                ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", new float[]{this.itemTranslationY, 0.0f});
                animator.setDuration(250);
                animator.setInterpolator(new DecelerateInterpolator());
                animator.setStartDelay(delay);
                animator.start();
                delay += 80;
            }
        }
    }
}

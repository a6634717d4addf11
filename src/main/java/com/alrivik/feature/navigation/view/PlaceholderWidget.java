/*
 * Draws an empty grid slot as one outline view, icon-sized and pinned to the top centre. Its alpha
 * follows the animation progress, so the slot starts invisible and becomes opaque at progress 1.
 */
package com.alrivik.feature.navigation.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.browser.pro.R;
import com.alrivik.ui.theme.ThemeResources;

/**
 * An empty slot of the grid, drawn only in edit mode: its outline shows with the animation
 * progress (0 hidden, 1 shown).
 */
public final class PlaceholderWidget extends NavigationWidget {
    /**
     * Set to false by PlaceholderHideEndListener once the hide animation ends or is cancelled.
     */
    boolean shown;
    /**
     * Set to null by that same listener when the hide finishes.
     */
    ValueAnimator hideAnimator;
    private final View slotView;

    public PlaceholderWidget(Context context, WidgetActionListener callback) {
        super(context, callback);
        int iconSize = (int) ThemeResources.getDimension(R.dimen.launcher_widget_iconview_width_portrait);
        slotView = new View(context);
        slotView.setBackground(ThemeResources.getDrawable("home_nav_placeholder"));
        addView(slotView, new LayoutParams(iconSize, iconSize, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        // Starts at progress 0, so a new placeholder is fully transparent until it is shown.
        setAnimationProgress(0.0F);
    }

    public void setAnimationProgress(float progress) {
        // Fades only the outline; the update listeners scale the whole widget separately.
        slotView.setAlpha(progress);
    }
}

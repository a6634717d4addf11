/*
 * List view for bookmark rows, built on DragSortListView, with fading edges, divider, cache colour
 * hint and selector turned off so that rows draw their own backgrounds. refreshBackground rebuilds
 * the item, header and footer background drawables from theme colours once dragHelper is set.
 * refreshChildren starts the edit-mode slide on every row currently attached.
 */
package com.alrivik.feature.bookmark;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.alrivik.ui.theme.ThemeResources;
import com.alrivik.ui.widget.dragsort.DragSortHelper;
import com.alrivik.ui.widget.dragsort.DragSortListView;
import com.ui.drawable.ColorStateDrawables;

public final class BookmarkListView extends DragSortListView {

    public DragSortHelper dragHelper;

    public BookmarkListView(Context context) {
        super(context);
        setVerticalFadingEdgeEnabled(false);
        setHorizontalFadingEdgeEnabled(false);
        setCacheColorHint(0);
        setDivider(null);
        // A transparent ColorDrawable replaces the default list selector, so a pressed row shows
        // only its own background.
        setSelector(new ColorDrawable(0));
        refreshBackground();
    }

    public final void refreshBackground() {
        if (this.dragHelper != null) {
            int normalColor = ThemeResources.getColor("home_toolbar_item_default_bg_color");
            int pressedColor = ThemeResources.getColor("home_toolbar_item_pressed_bg_color");
            // Each background gets its own drawable because a state drawable holds its pressed
            // state itself, so one instance cannot track several views independently.
            Drawable itemDrawable = ColorStateDrawables.create(normalColor, pressedColor);
            if (itemBackgrounds != null) {
                itemBackgrounds.itemBackground = itemDrawable;
            }
            Drawable headerDrawable = ColorStateDrawables.create(normalColor, pressedColor);
            if (itemBackgrounds != null) {
                itemBackgrounds.headerBackground = headerDrawable;
            }
            Drawable footerDrawable = ColorStateDrawables.create(normalColor, pressedColor);
            if (itemBackgrounds != null) {
                itemBackgrounds.footerBackground = footerDrawable;
            }
        }
    }

    /**
     * Reaches only the rows attached now; rows bound later get their state from the adapter when
     * they are bound.
     */
    public final void refreshChildren() {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child instanceof BookmarkItemView) {
                ((BookmarkItemView) child).expand();
            }
        }
    }
}

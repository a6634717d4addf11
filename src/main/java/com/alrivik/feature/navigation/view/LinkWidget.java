/*
 * Builds a site cell as a frame with three children: an icon sized from the theme at the top
 * centre, a single-line title ellipsized at the end along the bottom, and a delete icon at the top
 * end corner that starts hidden. Binding an item shows the delete icon only when the base class's
 * showDeleteIcon flag is set, so that flag has to be set before setWidgetInfo. A cell flagged
 * revealOnShow grows from scale 0 to 1 over 300 ms at its next layout, and does so only once.
 */
package com.alrivik.feature.navigation.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.browser.pro.R;
import com.alrivik.ui.interpolator.EaseOutCubicInterpolator;
import com.alrivik.ui.theme.ThemeResources;

/**
 * A site's cell: its icon, its title below and, in edit mode, a delete icon at the corner.
 */
public final class LinkWidget extends NavigationWidget {
    Drawable iconDrawable;
    final View iconView;
    final TextView titleView;
    final View deleteView;
    /** Set for a newly added site: the cell grows in at its next layout. */
    boolean revealOnShow;

    public LinkWidget(Context context, WidgetActionListener callback, WidgetInfo info) {
        super(context, callback);
        int iconSize = (int) ThemeResources.getDimension(R.dimen.launcher_widget_iconview_width_portrait);
        iconView = new View(context);
        addView(iconView, new LayoutParams(iconSize, iconSize, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        titleView = new TextView(context);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ThemeResources.getDimension(R.dimen.navigation_widget_title_textsize));
        titleView.setTextColor(ThemeResources.getColor("navigation_widget_title_color"));
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        int deleteSize = (int) ThemeResources.getDimension(R.dimen.navigation_widget_delete_size);
        deleteView = new View(context);
        deleteView.setBackground(ThemeResources.getDrawable("home_nav_edit_delete.svg"));
        // Taps on the delete icon reach the base onClick, which reports them as the delete area
        // because the view is not the cell itself.
        deleteView.setOnClickListener(this);
        deleteView.setVisibility(GONE);
        addView(deleteView, new LayoutParams(deleteSize, deleteSize, Gravity.TOP | Gravity.END));
    }

    public void setIcon(Drawable icon) {
        // The drawable is kept in a field and is also drawn as the icon view's background.
        iconDrawable = icon;
        iconView.setBackground(icon);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void setWidgetInfo(WidgetInfo info) {
        super.setWidgetInfo(info);
        deleteView.setVisibility(showDeleteIcon ? VISIBLE : GONE);
    }

    @Override
    public void getContentRect(Rect rect) {
        // Only the icon's bounds count as content, in the cell's coordinates, so the title and the
        // delete icon are left out.
        rect.set(iconView.getLeft(), iconView.getTop(), iconView.getRight(), iconView.getBottom());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (revealOnShow) {
            // Cleared before animating, so later layouts such as a rebind do not restart the
            // grow-in.
            revealOnShow = false;
            animateScale(0.0F, 1.0F, 300L, new EaseOutCubicInterpolator());
        }
    }
}

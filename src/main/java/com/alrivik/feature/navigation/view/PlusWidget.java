package com.alrivik.feature.navigation.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.browser.pro.R;
import com.alrivik.ui.theme.ThemeResources;

/**
 * The plus cell: at home a plus icon with its label; in edit mode the adapter lays an add icon over it and shows
 * a label below.
 */
public final class PlusWidget extends NavigationWidget {
    final TextView labelView;
    final View plusIconView;
    View editAddView;
    private final int iconSize;

    public PlusWidget(Context context, WidgetActionListener callback, WidgetInfo info) {
        super(context, callback);
        // Read before any child is added, because generateDefaultLayoutParams uses it for children
        // added without params.
        iconSize = (int) ThemeResources.getDimension(R.dimen.launcher_widget_iconview_width_portrait);
        plusIconView = new View(context);
        plusIconView.setBackground(ThemeResources.getDrawable("home_nav_add.svg"));
        // Added without params, so it gets the icon-sized, top-centred default params.
        addView(plusIconView);
        labelView = new TextView(context);
        labelView.setSingleLine();
        labelView.setGravity(Gravity.CENTER);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ThemeResources.getDimension(R.dimen.navigation_widget_title_textsize));
        labelView.setTextColor(ThemeResources.getColor("navigation_widget_title_color"));
        labelView.setText(R.string.navigation_add);
        // The label spans the cell's width at its bottom, under the icon.
        addView(labelView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /** A child added without layout params (the plus icon, the edit add icon) takes the icon's place. */
    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(iconSize, iconSize, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    }

    public void setText(String text) {
        labelView.setText(text);
    }

    /**
     * Only restores the label's alpha; the text given by setText stays until exitEditMode.
     */
    public void enterEditMode() {
        labelView.setAlpha(1.0F);
    }

    /** Back at home the label names the cell's action again. */
    public void exitEditMode() {
        labelView.setText(R.string.navigation_add);
    }

    /**
     * Clears only view animations started with startAnimation; property animators keep running.
     */
    public void stopAnimators() {
        labelView.clearAnimation();
        plusIconView.clearAnimation();
    }
}

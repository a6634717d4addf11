/*
 * Dialog button whose content is a vertical, centered LinearLayout with a title line above a
 * smaller tips line. createContentView, run from the base constructor, builds both TextViews and
 * stores them in titleView and tipsView; applyBackground, also run there, then colors them through
 * updateTextColors. Those fields have no initializers, so the values stored during base
 * construction survive.
 */
package com.alrivik.ui.widget.dialog;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.browser.pro.R;
import com.alrivik.ui.theme.ThemeResources;
import com.alrivik.ui.widget.TextView;

public final class VerticalTipsButton extends DialogButtonBase {

    TextView titleView;
    TextView tipsView;
    /**
     * Read only by updateTextColors, so a change shows only after the next call to it.
     */
    public boolean highlighted;

    protected VerticalTipsButton() {
        super(null);
        // Assigned after base construction, during which the colors were chosen with the default
        // false.
        this.highlighted = false;
    }

    @Override
    public final View createContentView() {
        LinearLayout linearLayout = new LinearLayout(this.getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER);

        TextView titleView;
        float textSize;
        titleView = new TextView(this.getContext());
        titleView.setGravity(Gravity.CENTER);
        textSize = ThemeResources.getDimension(R.dimen.vertical_dialog_big_button_text_size);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Read from the view's own Resources rather than ThemeResources; it spaces the title from
        // the tips below.
        int bottomMargin = (int)this.getResources().getDimension(R.dimen.vertical_dialog_big_button_with_tips_middle_margin_top);
        layoutParams.bottomMargin = bottomMargin;
        linearLayout.addView(titleView, layoutParams);

        TextView tipsView;
        tipsView = new TextView(this.getContext());
        tipsView.setGravity(Gravity.CENTER);
        textSize = ThemeResources.getDimension(R.dimen.vertical_dialog_big_button_tips_text_size);
        tipsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.addView(tipsView, layoutParams);
        // Kept so that updateTextColors can reach both views after the layout is returned.
        this.titleView = titleView;
        this.tipsView = tipsView;
        return linearLayout;
    }

    @Override
    public final FrameLayout.LayoutParams createLayoutParams() {
        return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    }

    /**
     * Title and tips colors come from separate keys: highlighted picks the two highlight keys,
     * otherwise the plain ones. A view that is still null is skipped.
     */
    public final void updateTextColors() {
        TextView titleTextView = this.titleView;
        TextView tipsTextView = this.tipsView;
        int titleTextColor;
        if (this.highlighted) {
            titleTextColor = ThemeResources.getColor("vertical_dialog_big_button_highlight_text_color");
        } else {
            titleTextColor = ThemeResources.getColor("vertical_dialog_big_button_text_color");
        }

        int tipsTextColor;
        if (this.highlighted) {
            tipsTextColor = ThemeResources.getColor("vertical_dialog_big_button_highlight_tips_text_color");
        } else {
            tipsTextColor = ThemeResources.getColor("vertical_dialog_big_button_tips_text_color");
        }

        if (titleTextView != null) {
            titleTextView.setTextColor(titleTextColor);
        }

        if (tipsTextView != null) {
            tipsTextView.setTextColor(tipsTextColor);
        }
    }

    @Override
    protected final void applyBackground() {
        // Calls super first, so the background is set before the text colors.
        super.applyBackground();
        this.updateTextColors();
    }
}

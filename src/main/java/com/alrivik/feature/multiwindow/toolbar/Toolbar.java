/*
 * Lays out two equal-width buttons in a horizontal row, back first and then add, with this bar as
 * the click listener for both. onClick tells them apart by comparing the view with the stored back
 * button; any other view sends the new-window message. reset only fades the bar out, and nothing
 * in this class fades it back in.
 */
package com.alrivik.feature.multiwindow.toolbar;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.browser.pro.R;
import com.alrivik.base.message.MessageDispatcher;
import com.alrivik.base.message.MessageIds;
import com.alrivik.feature.suggest.TipView;
import com.alrivik.ui.theme.ThemeResources;

/**
 * The overview's bottom bar: back to the current window, and a new window.
 */
public final class Toolbar extends LinearLayout implements View.OnClickListener {
    /** Length of the fade in and out. */
    public long animDuration = 300;
    private final TipView backButton;

    public Toolbar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        backButton = addButton(context, "multiwindow_back.svg", R.string.multi_window_back);
        addButton(context, "multiwindow_add.svg", R.string.multi_window_add);
    }

    private TipView addButton(Context context, String icon, int label) {
        TipView button = new TipView(context, icon);
        button.setLabel(ThemeResources.getString(label), "multi_window_toolbar_text_color",
                (int) ThemeResources.getDimension(R.dimen.multi_window_toolbar_text_size));
        button.setOnClickListener(this);
        // Zero width with weight 1 gives each button an equal share of the row.
        addView(button, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        return button;
    }

    /** Fades the bar out as the overview closes. */
    public void reset() {
        // Only alpha changes; the bar's visibility stays as it was.
        animate().alpha(0.0f).setDuration(animDuration);
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            MessageDispatcher.getInstance().sendMessage(MessageIds.MSG_MULTI_WINDOW_BACK, 2);
        } else {
            MessageDispatcher.getInstance().sendMessage(MessageIds.MSG_NEW_WINDOW);
        }
    }
}

/*
 * Builds a horizontal bar of two equal-width buttons, a labelled menu button and a window-count
 * button, on a themed background. A menu click sends SHOW_MAIN_MENU with 1 when the window shows
 * its home page and 0 otherwise. onSlide fades the whole bar by how far it has slid.
 */
package com.alrivik.feature.toolbar.bottom;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.browser.pro.R;
import com.alrivik.base.message.MessageDispatcher;
import com.alrivik.base.message.MessageIds;
import com.alrivik.feature.suggest.TipView;
import com.alrivik.feature.suggest.WebWindow;
import com.alrivik.feature.suggest.WindowCountButton;
import com.alrivik.ui.theme.ThemeResources;

/**
 * The web window's bottom bar: the main-menu button and the window-count button. It slides out
 * while the page is scrolled down.
 */
public final class BottomBar extends LinearLayout implements View.OnClickListener {
    public int measuredHeight;
    public float slideFraction;
    public WindowCountButton countButton;
    private final WebWindow window;
    private final TipView menuButton;

    public BottomBar(Context context, WebWindow window) {
        super(context);
        this.window = window;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(ThemeResources.getColor("web_bottom_bar_bg_color"));

        menuButton = new TipView(context, "webpage_menu.svg");
        menuButton.setLabel(ThemeResources.getString(R.string.web_bottom_bar_menu), "web_bottom_bar_text_color",
                (int) ThemeResources.getDimension(R.dimen.web_bottom_bar_text_size));
        menuButton.setOnClickListener(this);
        // A width of 0 with weight 1 on both buttons splits the row in half whatever their
        // content.
        addView(menuButton, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));

        countButton = new WindowCountButton(context);
        addView(countButton, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
    }

    /**
     * fraction 0 is the resting place, 1 fully slid out.
     */
    public void onSlide(float fraction) {
        // The fraction is clamped to 0..1 first so alpha stays in range: 0.25 gives alpha 0.75,
        // while -0.5 and 1.5 give 1 and 0.
        setAlpha(1f - Math.max(0f, Math.min(1f, fraction)));
    }

    @Override
    public final void onClick(View v) {
        // arg1 1: the menu's style for the home state.
        MessageDispatcher.getInstance().sendMessage(MessageIds.SHOW_MAIN_MENU, window.isHomePage() ? 1 : 0);
    }
}

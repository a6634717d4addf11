/*
 * Holds one address input, made by SearchBarView's factory, on the search bar background; the
 * input spans the width at the search bar's maximum height, cast to whole pixels.
 */
package com.alrivik.feature.inputpanel.content;

import android.content.Context;
import android.widget.FrameLayout;

import com.browser.pro.R;
import com.alrivik.feature.suggest.searchbar.SearchBarView;
import com.alrivik.ui.theme.ThemeResources;
import com.alrivik.ui.widget.EditText;

/**
 * The input panel's address field.
 */
public final class ContentPanel extends FrameLayout {
    /**
     * The input controller clears this field and sets its editor-action listener on each show.
     */
    public final EditText inputView;

    public ContentPanel(Context context) {
        super(context);
        setBackgroundColor(ThemeResources.getColor("web_search_bar_bg_color"));
        inputView = SearchBarView.newAddressInput(context);
        addView(inputView, new LayoutParams(LayoutParams.MATCH_PARENT,
                (int) ThemeResources.getDimension(R.dimen.search_bar_max_height)));
    }
}

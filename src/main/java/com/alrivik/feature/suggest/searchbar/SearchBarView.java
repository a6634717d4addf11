package com.alrivik.feature.suggest.searchbar;

import android.content.Context;
import android.graphics.Point;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;

import com.browser.pro.R;
import com.alrivik.ui.theme.ThemeResources;
import com.alrivik.ui.widget.EditText;

/**
 * The bar on top of a web window: the address field, which shows the page's title or url and
 * takes a typed address or search.
 */
public final class SearchBarView extends LinearLayout {
    public final EditText inputView;

    public SearchBarView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(ThemeResources.getColor("web_search_bar_bg_color"));
        inputView = newAddressInput(context);
        // Focus selects all, so typing replaces the shown title or url.
        inputView.setSelectAllOnFocus(true);
        // A touch goes to the bar's click (the input panel) rather than into focus.
        inputView.setFocusableInTouchMode(false);
        // Width 0 with weight 1 lets the input fill the rest of the row.
        addView(inputView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
    }

    /**
     * An input that takes an address or a search, as the bar's own and the input panel's are.
     */
    public static EditText newAddressInput(Context context) {
        EditText input = new EditText(context);
        // 3: paste offers "go" or "search" by whether the clip is a url.
        input.mode = 3;
        input.setSingleLine(true);
        // The keyboard's action key is "go", not "search".
        input.setImeOptions(EditorInfo.IME_ACTION_GO);
        input.setHint(ThemeResources.getString(R.string.web_search_bar_hint));
        input.setTextColor(ThemeResources.getColor("web_search_bar_text_color"));
        return input;
    }

    public void setText(String text) {
        // Null empties the field, so the hint shows.
        inputView.setText(text);
    }

    /**
     * Moves the bar up with the page's scroll, at most by its own height.
     */
    public void updatePosition(Point offsets, Point scrollOffsets, int maxTop, int upperHeight, int lowerHeight) {
        // Clamped to -height..0; e.g. with height 120, a scroll of 50 gives -50, 300 gives -120,
        // and a negative scroll gives 0.
        setTranslationY(Math.max(-getHeight(), Math.min(0, -scrollOffsets.y)));
    }
}

/*
 * Shows one centred line of text telling the user there are no bookmarks, and builds it in code
 * rather than from a layout file. The constructor nests three views: a full-size centring
 * LinearLayout, then a wrap-content vertical LinearLayout, then a themed text view. It reads the
 * text, its size and its colour from ThemeResources once, at construction.
 */
package com.alrivik.feature.bookmark;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.browser.pro.R;
import com.alrivik.ui.theme.ThemeResources;
import com.alrivik.ui.widget.auto.theme.ATTextView;

/**
 * @ClassName: BookmarkEmptyView
 * @Description:无书签的view
 */
public final class BookmarkEmptyView extends FrameLayout {

    /**
     * The only view that shows content; the constructor sets it up and nothing else in the class
     * touches it.
     */
    private ATTextView emptyText;//提示文字
    private Context context;

    public BookmarkEmptyView(Context context) {
        super(context);
        this.context = context;

        LinearLayout mainLayout = new LinearLayout(this.context);
        LinearLayout.LayoutParams mainLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mainLayoutParams.gravity = Gravity.CENTER;
        mainLayout.setLayoutParams(mainLayoutParams);
        // setGravity centres this layout's own children, while the gravity in the params only
        // affects how the frame places the layout.
        mainLayout.setGravity(Gravity.CENTER);
        addView(mainLayout, mainLayoutParams);

        LinearLayout textLayout = new LinearLayout(this.context);
        LinearLayout.LayoutParams textContainLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textContainLayoutParams.gravity = Gravity.CENTER;
        mainLayout.addView(textLayout, textContainLayoutParams);
        textLayout.setOrientation(LinearLayout.VERTICAL);

        emptyText = new ATTextView(this.context);
        LinearLayout.LayoutParams textTitleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textTitleParams.gravity = Gravity.CENTER_HORIZONTAL;
        textLayout.addView(emptyText, textTitleParams);
        emptyText.setGravity(Gravity.CENTER);
        emptyText.setText(ThemeResources.getString(R.string.no_bookmark_text));
        // getDimension returns pixels, so the unit is raw pixels; giving it as sp would scale the
        // value a second time.
        emptyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ThemeResources.getDimension(R.dimen.common_titlebar_title_size));
        emptyText.setTextColor(ThemeResources.getColor("bookmark_empty_title_color"));

    }

}

/*
 * A frame holding one themed text view with the empty-list message, centred both ways through
 * wrap-content size and centre gravity. Its text, size and colour are read from theme resources
 * once, at construction.
 */
package com.alrivik.feature.downloadpage.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.browser.pro.R;
import com.alrivik.ui.theme.ThemeResources;
import com.alrivik.ui.widget.auto.theme.ATTextView;

/**
 * Centred message shown while the download list is empty.
 */
public final class DownloadEmptyView extends FrameLayout {
    private ATTextView emptyText;

    public DownloadEmptyView(Context context) {
        super(context);
        emptyText = new ATTextView(context);
        emptyText.setGravity(Gravity.CENTER);
        emptyText.setText(ThemeResources.getString(R.string.no_download_text));
        // The dimension is already in pixels, so the unit is px to keep it from being scaled
        // again.
        emptyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ThemeResources.getDimension(R.dimen.download_empty_text_size));
        emptyText.setTextColor(ThemeResources.getColor("download_empty_title_color"));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        addView(emptyText, params);
    }
}

/*
 * Builds a themed download-storage bar. It inflates the download_store layout and paints its
 * progress bar with a background color under a clipped fill, both taken from theme colors. It then
 * pins the inflated row to the bottom of this frame. Callers reach the progress bar and the text
 * view through the public fields once construction is done.
 */
package com.alrivik.feature.downloadpage.view;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.browser.pro.R;
import com.alrivik.ui.theme.ThemeResources;
import com.alrivik.ui.widget.auto.theme.ATTextView;

public final class DownloadStoreView extends FrameLayout {
    private Context context;
    private View rootView;
    public DecelerateInterpolator interpolator;
    public ProgressBar progressBar;
    public ATTextView contentView;

    public DownloadStoreView(Context context) {
        super(context);
        this.context = context;

        // Inflated with a null parent, so the layout's own root layout params are dropped; the
        // params built below replace them when the row is added.
        this.rootView = LayoutInflater.from(this.context).inflate(R.layout.download_store, null);

        this.progressBar = (ProgressBar) this.rootView.findViewById(R.id.download_store_progress);
        this.rootView.setBackgroundColor(ThemeResources.getColor("download_store_behind_color"));

        // Both gradient stops use the same theme color, so the fill is a flat color.
        GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{ThemeResources.getColor("download_store_front_color"), ThemeResources.getColor("download_store_front_color")});
        // Gravity value 3 is Android's Gravity.LEFT, so as the progress level rises the fill is
        // revealed from the left edge across the width.
        ClipDrawable clipDrawable = new ClipDrawable(gradient, 3, ClipDrawable.HORIZONTAL);
        Drawable background = new ColorDrawable(ThemeResources.getColor("download_store_behind_color"));
        Drawable[] layer = {background, clipDrawable, clipDrawable};
        this.progressBar.setProgressDrawable(new LayerDrawable(layer));

        this.contentView = (ATTextView) this.rootView.findViewById(R.id.download_store_content);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM;
        addView(this.rootView, layoutParams);
    }
}

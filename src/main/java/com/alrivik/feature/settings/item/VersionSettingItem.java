/*
 * Builds a version badge: a label with an optional icon, drawn over a background band. The band
 * has a DotView at each end and a colored spacer in between. The constructor adds two horizontal
 * LinearLayouts to this FrameLayout, the band row first and the icon-and-text row second, so the
 * text row draws on top. Colors come from fixed theme color names, and the icon comes from the
 * drawable name held in value. Clicks go straight to the listener with the id and value.
 */
package com.alrivik.feature.settings.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.browser.pro.R;
import com.alrivik.ui.theme.ThemeResources;
import com.alrivik.ui.widget.DotView;
import com.alrivik.ui.widget.TextView;

public final class VersionSettingItem extends FrameLayout implements SettingEvent {
    public ItemClickListener listener;
    /**
     * Created on first use by getBarRow, which also adds it as the frame's first child, below
     * textRow.
     */
    private LinearLayout barRow;
    /**
     * Created on first use by getTextRow. Because it is added after barRow, it draws above the
     * band.
     */
    private LinearLayout textRow;
    private int itemId;
    private String label;
    private String value;
    private boolean enabled;
    private DotView leftBar;
    private DotView rightBar;
    private View spacer;
    private ImageView iconView;
    private TextView nameView;

    public VersionSettingItem(Context context, int id, String label, String value) {
        super(context);
        setOnClickListener(this);
        this.itemId = id;
        this.label = label;
        this.value = value;
        this.enabled = true;
        this.nameView = new TextView(getContext());
        this.nameView.setText(this.label);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the theme dimension is applied as raw pixels.
        this.nameView.setTextSize(0, ThemeResources.getDimension(R.dimen.about_setting_view_version_name_text_size));
        this.nameView.setPadding((int) ThemeResources.getDimension(R.dimen.version_name_view_version_text_left_padding), 0, 0, 0);
        this.nameView.setGravity(Gravity.CENTER_VERTICAL);
        // Each end piece gets a fixed theme width and the full height. The spacer added next has
        // weight 1 and fills the width left between them.
        LinearLayout.LayoutParams bgLLP = new LinearLayout.LayoutParams(
                (int) ThemeResources.getDimension(R.dimen.version_name_view_bg_circle_width),
                ViewGroup.LayoutParams.MATCH_PARENT);
        this.leftBar = new DotView(getContext());
        // This first getBarRow call creates barRow and adds it to the frame. That happens before
        // getTextRow is called, which fixes the drawing order.
        this.getBarRow().addView(this.leftBar, bgLLP);
        LinearLayout.LayoutParams centerLLP = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        this.spacer = new View(getContext());
        centerLLP.weight = 1.0f;
        this.getBarRow().addView(this.spacer, centerLLP);
        this.rightBar = new DotView(getContext());
        // Only rightBar gets side 1; leftBar keeps the default DotView side.
        this.rightBar.side = 1;
        LinearLayout.LayoutParams bgLLP2 = new LinearLayout.LayoutParams(
                (int) ThemeResources.getDimension(R.dimen.version_name_view_bg_circle_width),
                ViewGroup.LayoutParams.MATCH_PARENT);
        this.getBarRow().addView(this.rightBar, bgLLP2);
        this.iconView = new ImageView(getContext());
        LinearLayout.LayoutParams iconLLP = new LinearLayout.LayoutParams(
                (int) ThemeResources.getDimension(R.dimen.version_name_view_icon_size),
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The icon comes before the label in textRow and has a fixed theme width.
        this.getTextRow().addView(this.iconView, iconLLP);
        LinearLayout.LayoutParams textLLP = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        this.getTextRow().addView(this.nameView, textLLP);
        // One background color is given to both end pieces and to the spacer.
        int bgcolor = ThemeResources.getColor("about_setting_view_version_name_background_color");
        if (this.nameView != null) {
            this.nameView.setTextColor(ThemeResources.getColor("about_setting_view_version_name_text_color"));
        }
        if (this.leftBar != null) {
            this.leftBar.setDotColor(bgcolor);
        }
        if (this.rightBar != null) {
            this.rightBar.setDotColor(bgcolor);
        }
        if (this.spacer != null) {
            this.spacer.setBackgroundColor(bgcolor);
        }
        // A null or empty value leaves the icon without a drawable, since TextUtils.isEmpty treats
        // both the same way.
        if (this.iconView != null && !TextUtils.isEmpty(this.value)) {
            this.iconView.setImageDrawable(ThemeResources.getDrawable(this.value));
        }
    }

    /**
     * Creates the label row once: it wraps its content in width, is centered vertically, and is
     * inset by the theme's left and right margins. Later calls return the same row without adding
     * it again.
     */
    private LinearLayout getTextRow() {
        if (this.textRow == null) {
            this.textRow = new LinearLayout(getContext());
            this.textRow.setOrientation(LinearLayout.HORIZONTAL);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            params.setMargins((int) ThemeResources.getDimension(R.dimen.version_name_view_left_margin), 0,
                    (int) ThemeResources.getDimension(R.dimen.version_name_view_right_margin), 0);
            params.gravity = Gravity.CENTER_VERTICAL;
            addView(this.textRow, params);
        }
        return this.textRow;
    }

    /**
     * Creates the full-size band row once and adds it to the frame. Later calls return that same
     * row.
     */
    private LinearLayout getBarRow() {
        if (this.barRow == null) {
            this.barRow = new LinearLayout(getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER_VERTICAL;
            this.barRow.setOrientation(LinearLayout.HORIZONTAL);
            addView(this.barRow, params);
        }
        return this.barRow;
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(this.textRow.getMeasuredWidth(), heightMeasureSpec);
    }

    @Override// com.alrivik.feature.settings.item.SettingEvent
    public final int getItemId() {
        return this.itemId;
    }

    @Override// com.alrivik.feature.settings.item.SettingEvent
    public final void setValue(String value) {
        // Only changes what clicks report; the icon set in the constructor is not reloaded.
        this.value = value;
    }

    @Override// com.alrivik.feature.settings.item.SettingEvent
    public final void setListener(ItemClickListener itemClickListener) {
        this.listener = itemClickListener;
    }

    @Override// com.alrivik.feature.settings.item.SettingEvent
    public final View getView() {
        return this;
    }

    @Override// com.alrivik.feature.settings.item.SettingEvent
    public final void onClick(View view) {
        if (this.listener != null) {
            this.listener.onItemClick(this, this.itemId, this.value);
        }
    }
}

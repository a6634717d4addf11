package com.uc.woodpecker.view;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.woodpecker.ColorIds;
import com.uc.woodpecker.DimenIds;
import com.uc.woodpecker.DrawableIds;

/**
 * Horizontal button containing an icon and text label.
 * Provides press-state visual feedback.
 */
public final class IconTextButton extends LinearLayout {

    /**
     * Horizontal icon and label that dim on press and when disabled.
     */
    private ImageView icon;
    public TextView label;
    private int iconSize;
    private int iconMargin;
    private int iconRes;
    private int textColorRes;

    /**
     * Create the icon/text button layout and default resources.
     *
     * @param context Caller context.
     */
    public IconTextButton(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        Resources resources = mContext.getResources();
        // Default text color and icon resources.
        this.textColorRes = ColorIds.TEXT_COLOR;
        this.iconRes = DrawableIds.ICON_DEFAULT;
        // Create and measure icon view dimensions.
        this.icon = new ImageView(mContext);
        // The icon is a square of ICON_SIZE with ICON_MARGIN on both horizontal sides.
        this.iconSize = ((int) resources.getDimension(DimenIds.ICON_SIZE));
        this.iconMargin = ((int) resources.getDimension(DimenIds.ICON_MARGIN));
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(this.iconSize, this.iconSize);
        iconParams.setMargins(this.iconMargin, 0, this.iconMargin, 0);
        this.icon.setLayoutParams(iconParams);
        // Create and configure the text label view.
        this.label = new TextView(mContext);
        this.label.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        this.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(DimenIds.LABEL_TEXT_SIZE));
        int paddingEnd = (int) resources.getDimension(DimenIds.LABEL_PADDING_END);
        this.label.setPadding(0, 0, paddingEnd, 0);
        this.label.setGravity(Gravity.CENTER);
        // Keep one-line ellipsized text.
        this.label.setSingleLine();
        this.label.setEllipsize(TextUtils.TruncateAt.END);
        // Tie icon and label together inside this container.
        addView(this.icon);
        addView(this.label);
        // Apply initial theme colors and icon drawable.
        this.label.setTextColor(getTextColor());
        this.icon.setImageDrawable(this.mContext.getResources().getDrawable(this.iconRes));
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // The result of super is ignored, so this view always consumes the touch stream, even
        // while disabled.
        super.onTouchEvent(event);
        // Only provide press feedback when this button accepts interaction.
        if (isEnabled()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    applyPressState(true);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Reset pressed visual after event dispatch completes.
                    post(new PressResetTask(this));
                    break;
            }
        }
        return true;
    }

    /**
     * Pressed state uses alpha 128 (about half) on the icon and 0x80 alpha on the label color.
     */
    final void applyPressState(boolean pressed) {
        // Dim the icon while pressed.
        if (this.icon != null) {
            if (pressed) {
                this.icon.setAlpha(128);
            } else {
                this.icon.setAlpha(255);
            }
        }
        // Dim the label while pressed.
        if (this.label != null) {
            if (pressed) {
                int color = getTextColor();
                // Keeps the RGB of the text color and replaces its alpha, for example 0xFF333333
                // becomes 0x80333333.
                this.label.setTextColor(0xFFFFFF & color | 0x80000000);
            } else {
                this.label.setTextColor(getTextColor());
            }
        }
    }

    private int getTextColor() {
        return this.mContext.getResources().getColor(this.textColorRes);
    }

    @Override
    public final void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Reflect enabled/disabled state through icon opacity.
        if (this.icon != null) {
            if (enabled) {
                this.icon.setAlpha(255);
            } else {
                // Disabled uses alpha 90 on the icon and 0x2F on the label, dimmer than the
                // pressed look.
                this.icon.setAlpha(90);
            }
        }
        // Reflect enabled/disabled state through label opacity.
        if (this.label != null) {
            if (enabled) {
                this.label.setTextColor(getTextColor());
            } else {
                int color = getTextColor();
                this.label.setTextColor(0xFFFFFF & color | 0x2F000000);
            }
        }
    }

}

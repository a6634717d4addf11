/*
 * A themed tile that shows a centred icon, named by a theme drawable name, with an optional text
 * label centred over it. The icon, label colour and background are all resolved through
 * ThemeResources, and refreshTheme re-reads them when the theme changes.
 */
package com.alrivik.feature.suggest;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrivik.ui.theme.ThemeResources;
import com.alrivik.ui.widget.DeferredLayoutFrameLayout;
import com.alrivik.util.drawable.ToolbarDrawables;

public final class TipView extends DeferredLayoutFrameLayout {
    public int mode;
    private Drawable iconDrawable;
    private ImageView iconView;
    private String iconName;
    TextView textView;
    private String textColorName;

    public TipView(Context context, String iconName) {
        super(context);
        // Clears the ViewGroup default of skipping its own draw pass.
        setWillNotDraw(false);
        iconView = new ImageView(getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        addView(iconView, lp);
        this.iconName = iconName;
        refreshTheme();
    }

    /**
     * The label view is created on the first call and reused after that. Each call replaces its
     * text and size and stores the colour name so that refreshTheme can re-resolve it.
     */
    public final void setLabel(String text, String textColor, int textSize) {
        if (textView == null) {
            textView = new TextView(getContext());
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            addView(textView, lp);
        }
        // textSize is taken in raw pixels.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textColorName = textColor;
        textView.setText(text);
        refreshTextColor();
    }

    private void refreshTextColor() {
        if (textView != null) {
            textView.setTextColor(ThemeResources.getColor(textColorName));
        }
    }

    /**
     * Also called from the constructor, before any label exists; refreshTextColor skips the colour
     * until setLabel creates the text view.
     */
    public final void refreshTheme() {
        iconDrawable = ThemeResources.getDrawable(iconName);
        iconView.setImageDrawable(iconDrawable);
        refreshTextColor();
        setBackgroundDrawable(ToolbarDrawables.createToolbarItemBackground());
    }
}

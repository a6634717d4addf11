/*
 * Dialog button whose content, a CenteredTextView, fills it, with a text color picked by the
 * highlighted flag. Every instance shares the static measurePaint, which CenteredTextView uses to
 * measure its text, so the paint holds the size set by the latest createContentView. The static
 * loadThemedDrawable chooses between a high-density and a plain themed drawable by file name.
 */
package com.alrivik.ui.widget.dialog;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.browser.pro.R;
import com.alrivik.base.config.FeatureSwitch;
import com.alrivik.ui.theme.ThemeResources;
import com.alrivik.ui.widget.TextView;
import com.ucweb.common.util.id.KeyUtils;

public final class VerticalButton extends DialogButtonBase {

    static Paint measurePaint;
    public boolean showTips;
    public boolean highlighted;

    static {
        measurePaint = new Paint();
    }

    public VerticalButton(Context context) {
        super(context);
        // Set after the base constructor has already colored the text, while the field still held
        // its default false.
        this.highlighted = false;
    }

    @Override
    public final View createContentView() {
        TextView textView = new CenteredTextView(this.getContext());
        textView.setGravity(Gravity.CENTER_VERTICAL);
        float textSize = ThemeResources.getDimension(R.dimen.vertical_dialog_big_button_text_size);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        measurePaint.setTextSize(ThemeResources.getDimension(R.dimen.vertical_dialog_big_button_text_size));
        return textView;
    }

    @Override
    public final FrameLayout.LayoutParams createLayoutParams() {
        return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    }

    /**
     * Applies the highlighted value only when called; changing the flag alone leaves the color as
     * it was.
     */
    public final void updateTextColor() {
        int textColor;
        if (this.highlighted) {
            textColor = ThemeResources.getColor("vertical_dialog_big_button_highlight_text_color");
        } else {
            textColor = ThemeResources.getColor("vertical_dialog_big_button_text_color");
        }

        TextView textView = (TextView)this.getContentView();
        textView.setTextColor(textColor);
    }

    @Override
    protected final void applyBackground() {
        super.applyBackground();
        this.updateTextColor();
    }

    public static Drawable loadThemedDrawable(String fileName) {
        // Splits at the first dot: icon.png gives icon and png, so the candidate is icon.720p.png,
        // and bg.9.png gives bg.720p.9.png. A name without a dot makes indexOf return -1, and
        // substring then throws.
        int dotIndex = fileName.indexOf(".");
        String namePart = fileName.substring(0, dotIndex);
        String extPart = fileName.substring(dotIndex + 1, fileName.length());
        Drawable drawable = null;
        // Prefer the ".720p." variant when the check passes, else fall back to the plain file
        boolean has720p = KeyUtils.matches(FeatureSwitch.getFirstKey(), FeatureSwitch.getSecondKey());
        if (has720p) {
            String hiresName = namePart + ".720p." + extPart;
            drawable = ThemeResources.getHighDpiDrawable(hiresName);
        }

        // Also covers a failed check and a null high-density result.
        if (drawable == null) {
            drawable = ThemeResources.getDrawable(fileName);
        }

        return drawable;
    }
}

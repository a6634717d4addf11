/*
 * Text view whose color can follow a theme color key: setColorKey stores the key and at once
 * applies the color ThemeResources returns for it. The constructors also run applyColor, but with
 * no key set yet it changes nothing.
 */
package com.alrivik.ui.widget.auto.theme;

import android.content.Context;
import android.util.AttributeSet;

import com.alrivik.base.env.AppEnvironment;
import com.alrivik.ui.theme.ThemeResources;
import com.alrivik.ui.widget.TextView;
import com.ucweb.common.util.text.StringUtils;

public class ATTextView extends TextView {

    private String colorKey;

    public ATTextView(Context context) {
        this(context, null, 0);
    }

    public ATTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ATTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.applyColor();
        AppEnvironment.ensureInitialized();
    }

    public final void setColorKey(String key) {
        this.colorKey = key;
        this.applyColor();
    }

    /**
     * Does nothing unless StringUtils.hasText accepts the key, leaving the current text color as
     * it is.
     */
    private void applyColor() {
        if (StringUtils.hasText(this.colorKey)) {
            int color = ThemeResources.getColor(this.colorKey);
            this.setTextColor(color);
        }
    }
}

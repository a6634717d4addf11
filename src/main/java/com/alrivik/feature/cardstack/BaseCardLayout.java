package com.alrivik.feature.cardstack;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Base of a view that lays out cards.
 */
public abstract class BaseCardLayout extends ViewGroup {
    /**
     * ViewGroup's onLayout stays abstract, so each subclass places its own cards.
     */
    public BaseCardLayout(Context context) {
        super(context);
    }
}

/*
 * Callback that receives a key, its Drawable, which may be null, and an extra object.
 */
package com.alrivik.feature.downloadpage.view.util;

import android.graphics.drawable.Drawable;

public interface DrawableCallback {
    void onDrawableLoaded(String key, Drawable drawable, Object extra);
}

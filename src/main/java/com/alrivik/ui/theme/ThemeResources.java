package com.alrivik.ui.theme;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import com.ucweb.common.util.AppContext;

/**
 * The one theme lookup. Colours are looked up by key and drawables by file name; both resolve to
 * the Android resource named after the name up to its first dot, lower-cased
 * ("home_nav_list_bg.9.png" is drawable/home_nav_list_bg). Strings and dimensions go by R id.
 */
public final class ThemeResources {

    /**
     * The resource id for the name, or 0 when the name is null or no such resource exists.
     */
    private static int resolve(String name, String type) {
        if (name == null) {
            return 0;
        }
        int dot = name.indexOf('.');
        String base = (dot >= 0 ? name.substring(0, dot) : name).toLowerCase();
        if (base.length() == 0) {
            return 0;
        }
        Context context = AppContext.getContext();
        return context.getResources().getIdentifier(base, type, context.getPackageName());
    }

    /**
     * The colour for the key, or 0 (transparent) for an unknown key.
     */
    public static int getColor(String key) {
        int id = resolve(key, "color");
        return id == 0 ? 0 : AppContext.getContext().getColor(id);
    }

    /**
     * The drawable for the file name, or null for a null or unknown name.
     */
    public static Drawable getDrawable(String fileName) {
        int id = resolve(fileName, "drawable");
        return id == 0 ? null : AppContext.getContext().getDrawable(id);
    }

    /**
     * The drawable for the file name at xhdpi density, or null for a null or unknown name.
     */
    public static Drawable getHighDpiDrawable(String fileName) {
        int id = resolve(fileName, "drawable");
        return id == 0 ? null : AppContext.getResources().getDrawableForDensity(id, DisplayMetrics.DENSITY_XHIGH, null);
    }

    /**
     * The colour state list for the file name, or null for a null or unknown name.
     */
    public static ColorStateList getColorStateList(String fileName) {
        int id = resolve(fileName, "color");
        return id == 0 ? null : AppContext.getContext().getColorStateList(id);
    }

    public static String getString(int resId) {
        return AppContext.getContext().getString(resId);
    }

    public static float getDimension(int resId) {
        return AppContext.getResources().getDimension(resId);
    }
}

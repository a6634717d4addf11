package com.alrivik.feature.navigation.icon;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.alrivik.ui.theme.ThemeResources;

import java.util.HashMap;

/**
 * Icons of the grid's link cells. The same key always gives the same Drawable, so a rebound cell
 * sees no new icon and starts no reveal.
 */
public final class NavigationIconLoader {
    private static final NavigationIconLoader instance = new NavigationIconLoader();
    private final HashMap<String, Drawable> icons = new HashMap<>();

    public static NavigationIconLoader getInstance() {
        return instance;
    }

    /**
     * The themed icon named iconName, else the default site icon; one Drawable per icon name, or
     * per host for the default icon.
     */
    public Drawable getIcon(Context context, String iconUrl, String iconName, String host) {
        // The "host:" prefix keeps a host from sharing a key with an icon name. Cells without an
        // icon name on the same host share one Drawable.
        String key = iconName != null ? iconName : "host:" + host;
        Drawable icon = icons.get(key);
        if (icon == null) {
            icon = ThemeResources.getDrawable(iconName != null ? iconName : "default_fav_icon.svg");
            // Entries are never evicted, so a key keeps its first Drawable for the life of the
            // process.
            icons.put(key, icon);
        }
        return icon;
    }
}

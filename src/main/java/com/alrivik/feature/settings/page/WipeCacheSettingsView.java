/*
 * Scrolling settings page whose rows each take the wipe_cache_setting_view_item_height theme
 * dimension as their height.
 */
package com.alrivik.feature.settings.page;

import android.content.Context;

import com.browser.pro.R;
import com.alrivik.ui.theme.ThemeResources;

public final class WipeCacheSettingsView extends ScrollSettingsPage {
    public WipeCacheSettingsView(Context context) {
        super(context);
    }

    @Override // com.alrivik.feature.settings.page.ScrollSettingsPage
    public final int getItemHeight() {
        return (int) ThemeResources.getDimension(R.dimen.wipe_cache_setting_view_item_height);
    }
}

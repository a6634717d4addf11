/*
 * Scrolling settings page in which every row has the height of the main_setting_view_item_height
 * theme dimension.
 */
package com.alrivik.feature.settings.page;

import android.content.Context;

import com.browser.pro.R;
import com.alrivik.ui.theme.ThemeResources;

public final class MainSettingsView extends ScrollSettingsPage {
    public MainSettingsView(Context context) {
        super(context);
    }

    @Override // com.alrivik.feature.settings.page.ScrollSettingsPage
    public final int getItemHeight() {
        return (int) ThemeResources.getDimension(R.dimen.main_setting_view_item_height);
    }
}

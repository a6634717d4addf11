/*
 * Builds a fixed About page: a vertical column holding a logo, the app name, a version badge and
 * the user agreement text. Each of these is a clickable setting item with its own SettingEventType
 * id. The constructor builds all of them, and setData does nothing. Item listeners are wired in
 * setListener, because the page listener is still null while the constructor runs. Each item then
 * reports clicks directly to that page listener.
 */
package com.alrivik.feature.settings.page;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.browser.pro.R;
import com.alrivik.feature.setting.model.SettingBridge;
import com.alrivik.feature.setting.model.SettingEventType;
import com.alrivik.feature.settings.item.ImageSettingItem;
import com.alrivik.feature.settings.item.ItemClickListener;
import com.alrivik.feature.settings.item.TextSettingItem;
import com.alrivik.feature.settings.item.VersionSettingItem;
import com.alrivik.ui.theme.ThemeResources;

/**
 * Implements SettingsPage directly as a LinearLayout rather than through ScrollSettingsPage, so
 * this page does not scroll.
 */
public final class AboutSettingsView extends LinearLayout implements SettingsPage {
    /**
     * Stored so setListener can hand it to each item as that item's ItemClickListener.
     */
    private SettingsPageListener listener;
    private ImageSettingItem logoItem;
    private TextSettingItem productNameItem;
    private FrameLayout versionRow;
    private VersionSettingItem versionItem;
    private TextSettingItem agreementItem;

    public AboutSettingsView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        setPadding(0, (int) ThemeResources.getDimension(R.dimen.about_setting_view_top_padding), 0, (int) ThemeResources.getDimension(R.dimen.about_setting_view_bottom_padding));
        this.logoItem = new ImageSettingItem(getContext(), SettingEventType.ABOUT_LOGO, "", "about_logo.png");
        if (getItemListener() != null) {
            this.logoItem.listener = getItemListener();
        }
        // Width and height both use the same theme dimension, so the logo area is square.
        LinearLayout.LayoutParams logoItemParam = new LinearLayout.LayoutParams(
                (int) ThemeResources.getDimension(R.dimen.about_setting_view_logo_size),
                (int) ThemeResources.getDimension(R.dimen.about_setting_view_logo_size));
        logoItemParam.gravity = Gravity.CENTER_HORIZONTAL;
        addView(this.logoItem, logoItemParam);
        this.productNameItem = new TextSettingItem(getContext(), SettingEventType.ABOUT_PRODUCT_NAME, ThemeResources.getString(R.string.app_name), "about_setting_view_product_name_text_color");
        if (getItemListener() != null) {
            this.productNameItem.listener = getItemListener();
        }
        // Unit 0 means pixels, so the theme dimension is used as already converted.
        this.productNameItem.setTextSize(0, ThemeResources.getDimension(R.dimen.about_setting_view_product_name_text_size));
        LinearLayout.LayoutParams nameItemParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nameItemParam.gravity = Gravity.CENTER_HORIZONTAL;
        this.productNameItem.setPadding(0, (int) ThemeResources.getDimension(R.dimen.about_setting_view_product_name_top_padding), 0, (int) ThemeResources.getDimension(R.dimen.about_setting_view_product_name_bottom_padding));
        addView(this.productNameItem, nameItemParam);
        // versionRow is full width with height 0 and weight 1, so it takes all leftover height and
        // pushes the agreement text to the bottom. The badge sits centered horizontally inside it
        // at a fixed theme height.
        this.versionRow = new FrameLayout(getContext());
        // The label is the text shown on the badge, and the value names the icon drawable that
        // VersionSettingItem loads.
        this.versionItem = new VersionSettingItem(getContext(), SettingEventType.ABOUT_VERSION, "1.0.0.825", "about_setting_refresh.svg");
        if (getItemListener() != null) {
            this.versionItem.listener = getItemListener();
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) ThemeResources.getDimension(R.dimen.version_name_view_height));
        params.gravity = Gravity.CENTER_HORIZONTAL;
        this.versionRow.addView(this.versionItem, params);
        LinearLayout.LayoutParams versionItemParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        versionItemParam.weight = 1.0f;
        versionItemParam.gravity = Gravity.CENTER_HORIZONTAL;
        addView(this.versionRow, versionItemParam);
        // Built the same way as the product name item, but with its own label string, color name
        // and text size.
        this.agreementItem = new TextSettingItem(getContext(), SettingEventType.ABOUT_USER_AGREEMENT, ThemeResources.getString(R.string.about_setting_view_useragreement), "about_setting_view_user_agreement_text_color");
        if (getItemListener() != null) {
            this.agreementItem.listener = getItemListener();
        }
        this.agreementItem.setTextSize(0, ThemeResources.getDimension(R.dimen.about_setting_view_user_agreement_text_size));
        LinearLayout.LayoutParams agreementParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        agreementParam.gravity = Gravity.CENTER_HORIZONTAL;
        addView(this.agreementItem, agreementParam);
    }

    @Override // com.alrivik.feature.settings.page.SettingsPage
    public final void setData(SettingBridge settingBridge) {
        // 关于设置列表内容固定，所以不需要setData
    }

    /**
     * Each call points all four items at the new listener. Passing null clears the page listener
     * but leaves each item's previous listener in place, because getItemListener then returns
     * null.
     */
    @Override // com.alrivik.feature.settings.page.SettingsPage
    public final void setListener(SettingsPageListener listener) {
        this.listener = listener;
        if (getItemListener() != null) {
            if (this.logoItem != null) {
                this.logoItem.listener = getItemListener();
            }
            if (this.productNameItem != null) {
                this.productNameItem.listener = getItemListener();
            }
            if (this.versionItem != null) {
                this.versionItem.listener = getItemListener();
            }
            if (this.agreementItem != null) {
                this.agreementItem.listener = getItemListener();
            }
        }
    }

    /**
     * SettingsPageListener extends ItemClickListener, so the instanceof test fails only when
     * listener is null.
     */
    private ItemClickListener getItemListener() {
        if (this.listener instanceof ItemClickListener) {
            return this.listener;
        }
        return null;
    }

    @Override // com.alrivik.feature.settings.page.SettingsPage
    public final View getView() {
        return this;
    }
}

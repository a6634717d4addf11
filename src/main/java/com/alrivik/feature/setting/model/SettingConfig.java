package com.alrivik.feature.setting.model;

import com.browser.pro.R;

/**
 * The rows of each settings page, each row {event id, title string}. Page 0 is the main page and
 * page 2 the wipe-cache page; the about page (1) lays out its own fixed rows.
 */
public final class SettingConfig {
    private static final int[][] MAIN_PAGE = {
            {SettingEventType.OPEN_WIPE_CACHE, R.string.wipe_cache_setting_window_title},
            {SettingEventType.OPEN_ABOUT, R.string.about_setting_window_title}};
    private static final int[][] WIPE_CACHE_PAGE = {
            {SettingEventType.WIPE_WEB_CACHE, R.string.setting_wipe_web_cache},
            {SettingEventType.WIPE_COOKIES, R.string.setting_wipe_cookies},
            {SettingEventType.WIPE_HISTORY, R.string.setting_wipe_history}};

    /**
     * The returned arrays are shared static ones; callers must not change them.
     */
    public int[][] getPageItems(byte pageId) {
        if (pageId == 0) {
            return MAIN_PAGE;
        }
        // Any other page id, the about page included, gets an empty array, never null.
        return pageId == 2 ? WIPE_CACHE_PAGE : new int[0][];
    }
}

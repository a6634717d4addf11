package com.alrivik.feature.setting.model;

/**
 * The ids of the setting rows; a row's click reports its id as the event type.
 */
public final class SettingEventType {
    public static final int TEXT_INPUT = 1;
    public static final int OPEN_WIPE_CACHE = 2;
    public static final int OPEN_ABOUT = 3;
    /**
     * Wipe rows take ids from 10 and about rows from 20, apart from the page-opening ids.
     */
    public static final int WIPE_WEB_CACHE = 10;
    public static final int WIPE_COOKIES = 11;
    public static final int WIPE_HISTORY = 12;
    public static final int ABOUT_LOGO = 20;
    public static final int ABOUT_PRODUCT_NAME = 21;
    public static final int ABOUT_VERSION = 22;
    public static final int ABOUT_USER_AGREEMENT = 23;
}

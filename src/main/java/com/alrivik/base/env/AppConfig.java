package com.alrivik.base.env;

/**
 * Screen and edition values shared by the UI, filled once by ConfigInitializer.
 */
public final class AppConfig {
    /**
     * get() always returns this one object; the values themselves are static fields.
     */
    private static final AppConfig INSTANCE = new AppConfig();

    /** Screen size in pixels; 0 until filled. */
    public static int screenWidth;
    public static int screenHeight;
    /** Edition value; 0 unless set. */
    public static int edition;

    public static AppConfig get() {
        return INSTANCE;
    }
}

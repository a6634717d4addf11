package com.uc.woodpecker;

/**
 * Resource ids for a title view and a content view.
 */
public final class ViewIds {
    public static final int contentId = 0x7f090148;
    public static final int titleId = 0x7f090149;
}

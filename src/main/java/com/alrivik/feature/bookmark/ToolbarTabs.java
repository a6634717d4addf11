package com.alrivik.feature.bookmark;

/**
 * The tabs of the bookmark toolbar: delete, move, edit, new folder, and the frame's select all.
 */
public final class ToolbarTabs {
    public static final int TAB_ONE = 1;
    public static final int TAB_TWO = 2;
    public static final int TAB_THREE = 3;
    public static final int TAB_FOUR = 4;
    public static final int TAB_FRAME = 5;
}

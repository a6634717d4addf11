package com.alrivik.feature.bookmark;

/**
 * The tabs of the bookmark toolbar: delete, move, edit, new folder, and the frame's select all.
 */
public final class ToolbarTabs {
    /**
     * Ids 1 to 5. Select all (5) belongs to the frame, not to the four toolbar tabs.
     */
    public static final int TAB_DELETE = 1;
    public static final int TAB_MOVE = 2;
    public static final int TAB_EDIT = 3;
    public static final int TAB_NEW_FOLDER = 4;
    public static final int TAB_SELECT_ALL = 5;
}

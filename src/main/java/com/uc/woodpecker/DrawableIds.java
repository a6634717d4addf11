/*
 * Holds the drawable resource ids for the report screen and the floating bird, including the
 * bird's animation frames and the edit field's normal and focused backgrounds.
 */
package com.uc.woodpecker;

/**
 * Drawable ids of the screen's views and the floating bird. The action icons are bitmaps, because
 * ActionView takes their Bitmap.
 */
public final class DrawableIds {
    /**
     * The bird uses three frames: facing right, facing left, and a separate frame for dragging.
     */
    public static final int BIRD_FRAME_1 = R.drawable.woodpecker_bird_right;
    public static final int BIRD_FRAME_2 = R.drawable.woodpecker_bird_left;
    public static final int BIRD_FRAME_3 = R.drawable.woodpecker_bird_drag;
    public static final int TOOLBAR_LEFT_ICON = R.drawable.woodpecker_toolbar_middle;
    public static final int TOOLBAR_RIGHT_ICON = R.drawable.woodpecker_toolbar_menu;
    public static final int ICON_DEFAULT = R.drawable.woodpecker_back;
    public static final int EDIT_BACKGROUND = R.drawable.woodpecker_edit_background;
    public static final int EDIT_FOCUSED_BACKGROUND = R.drawable.woodpecker_edit_focused;
    public static final int submitBackground = R.drawable.woodpecker_normal_selector;
    public static final int dialogBackground = R.drawable.woodpecker_dialog_background;
    /**
     * actionIcon and actionIconPressed are the normal and pressed states of the same delete
     * picture.
     */
    public static final int actionIcon = R.drawable.woodpecker_delete;
    public static final int actionIconPressed = R.drawable.woodpecker_delete_pressed;
}

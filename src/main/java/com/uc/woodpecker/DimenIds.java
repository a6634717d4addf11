/*
 * Holds the dimension resource ids for the report screen and the floating bird. Some constants
 * share one resource, so changing that dimen resource changes every constant that names it.
 */
package com.uc.woodpecker;

/**
 * Dimension ids of the screen's views and the floating bird.
 */
public final class DimenIds {
    public static final int FLOAT_WIDTH = R.dimen.woodpecker_float_width;
    public static final int FLOAT_HEIGHT = R.dimen.woodpecker_float_height;
    public static final int ICON_SIZE = R.dimen.woodpecker_icon_size;
    public static final int ICON_MARGIN = R.dimen.woodpecker_icon_margin;
    public static final int LABEL_TEXT_SIZE = R.dimen.woodpecker_label_text_size;
    public static final int LABEL_PADDING_END = R.dimen.woodpecker_label_padding_end;
    public static final int PADDING_START = R.dimen.woodpecker_padding_start;
    public static final int PADDING_END = R.dimen.woodpecker_padding_end;
    public static final int ROW_HEIGHT = R.dimen.row_height;
    public static final int NAME_TEXT_SIZE = R.dimen.woodpecker_name_text_size;
    public static final int iconButtonPadding = R.dimen.woodpecker_icon_button_padding;
    /**
     * Points at the same resource as ICON_SIZE.
     */
    public static final int iconButtonIconSize = R.dimen.woodpecker_icon_size;
    /**
     * iconButtonTextSize, labelTextSize and LABEL_TEXT_SIZE all point at one resource.
     */
    public static final int iconButtonTextSize = R.dimen.woodpecker_label_text_size;
    public static final int labelTextSize = R.dimen.woodpecker_label_text_size;
    /**
     * Points at the same resource as ICON_MARGIN, so the spinner's right margin always equals the
     * icon margin.
     */
    public static final int spinnerRightMargin = R.dimen.woodpecker_icon_margin;
    public static final int dialogHorizontalMargin = R.dimen.woodpecker_dialog_horizontal_margin;
    public static final int dialogVerticalMargin = R.dimen.woodpecker_dialog_vertical_margin;
}

/*
 * Holds the colour resource ids that the report screen's views use, each as a public constant that
 * mirrors one color resource, so callers can refer to a colour without naming R.
 */
package com.uc.woodpecker;

/**
 * Colour ids of the screen's views.
 */
public final class ColorIds {
    public static final int TOOLBAR_BACKGROUND = R.color.woodpecker_toolbar_background;
    public static final int TEXT_COLOR = R.color.woodpecker_text;
    public static final int NAME_LABEL_COLOR = R.color.woodpecker_name_label;
    public static final int HINT_COLOR = R.color.hint_text;
    public static final int LINE_COLOR = R.color.woodpecker_line;
    public static final int submitTextColor = R.color.woodpecker_submit_text;
    public static final int dialogLabelColor = R.color.woodpecker_dialog_label;
}

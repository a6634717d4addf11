package com.uc.woodpecker;

/**
 * Style ids of the toggle dialog: its window animation and its theme.
 */
public final class StyleIds {
    /**
     * Literal ids rather than R references, so they have to match the generated R values.
     */
    public static final int toggleAnimation = 0x7f090148;
    public static final int toggleDialogTheme = 0x7f090149;
}

/*
 * Holds four fixed integer identifiers, named for a cancel button, a dialog layout, a feedback
 * layout and a submit button.
 */
package com.uc.woodpecker;

public final class FeedbackIds {
    public static final int cancelButton = 0x7f0c00b3;
    public static final int dialogLayout = 0x7f0c00b2;
    public static final int feedbackLayout = 0x7f0c006f;
    public static final int submitButton = 0x7f0c00b4;
}

/*
 * Holds the string resource ids for the texts the report screen shows after a send: success,
 * failure, network trouble, the feedback-id dialog, and failure texts for numbered codes.
 */
package com.uc.woodpecker;

/**
 * String ids of the result toasts and dialogs.
 */
public final class StringIds {
    public static final int feedbackSuccess = R.string.feedback_success;
    public static final int feedbackFailed = R.string.feedback_failed;
    public static final int feedbackNetworkFailed = R.string.feedback_network_failed;
    public static final int feedbackDialogTitle = R.string.feedback_dialog_title;
    public static final int feedbackDialogMessage = R.string.feedback_dialog_message;
    public static final int feedbackDialogPositive = R.string.feedback_dialog_positive;
    public static final int feedbackDialogNegative = R.string.feedback_dialog_negative;
    /**
     * The only id tied to code 7.
     */
    public static final int toastForCode7 = R.string.feedback_toast_code7;
    /**
     * There are five cookie failure texts, one for each code from 8 to 12.
     */
    public static final int cookieFailedCode8 = R.string.feedback_cookie_failed_8;
    public static final int cookieFailedCode9 = R.string.feedback_cookie_failed_9;
    public static final int cookieFailedCode10 = R.string.feedback_cookie_failed_10;
    public static final int cookieFailedCode11 = R.string.feedback_cookie_failed_11;
    public static final int cookieFailedCode12 = R.string.feedback_cookie_failed_12;
    /**
     * This is a separate resource from feedbackNetworkFailed, so the two texts can differ.
     */
    public static final int noNetwork = R.string.feedback_no_network;
}

/*
 * Copies the feedback id from the report's answer to the system clipboard as a plain-text clip,
 * and then finishes the feedback screen.
 */
package com.uc.woodpecker;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Copies the feedback id that the server answered to the clipboard, then closes the screen.
 */
final class FeedbackDialogPositiveListener implements DialogInterface.OnClickListener {
    final BugsreportActivity activity;
    final String feedbackId;

    FeedbackDialogPositiveListener(BugsreportActivity activity, String feedbackId) {
        this.activity = activity;
        this.feedbackId = feedbackId;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip's label is "feedback id". The screen finishes only after the clip has been set.
        clipboard.setPrimaryClip(ClipData.newPlainText("feedback id", feedbackId));
        activity.finish();
    }
}

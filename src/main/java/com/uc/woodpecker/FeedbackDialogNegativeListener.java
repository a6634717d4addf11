/*
 * Closes the feedback screen when a dialog button is clicked; it ignores which button it was and
 * leaves the dialog itself alone.
 */
package com.uc.woodpecker;

import android.content.DialogInterface;

/**
 * Closes the screen after a report was sent.
 */
final class FeedbackDialogNegativeListener implements DialogInterface.OnClickListener {
    final BugsreportActivity activity;

    FeedbackDialogNegativeListener(BugsreportActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}

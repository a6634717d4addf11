package com.uc.woodpecker;

import android.content.DialogInterface;

/**
 * Keeps the report unsent: the question closes and the screen stays as it was.
 */
final class OnSendCancelListener implements DialogInterface.OnClickListener {
    final BugsreportActivity activity;

    OnSendCancelListener(BugsreportActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only dismisses; nothing is sent and the fields keep what was typed.
        dialog.dismiss();
    }
}

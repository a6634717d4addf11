/*
 * Runs when the user confirms the send question: it turns off sending on the screen, then hands
 * the description, user name and extra parameters to the screen's reporter.
 */
package com.uc.woodpecker;

import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Sends the report without a user name once the user confirms it.
 */
final class OnSendConfirmListener implements DialogInterface.OnClickListener {
    final BugsreportActivity activity;
    final String description;
    final String userName;
    final Bundle params;

    OnSendConfirmListener(BugsreportActivity activity, String description, String userName, Bundle params) {
        this.activity = activity;
        this.description = description;
        this.userName = userName;
        this.params = params;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Sending is turned off before submit is called, so the screen changes state before any
        // upload work is queued.
        activity.disableSend();
        activity.reporter.submit(description, userName, params);
    }
}

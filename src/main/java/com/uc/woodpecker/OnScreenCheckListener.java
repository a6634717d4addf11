package com.uc.woodpecker;

import android.view.View;

/**
 * Selects the screen report type; the bug type is unchecked with it.
 */
final class OnScreenCheckListener implements View.OnClickListener {
    final BugsreportActivity activity;

    OnScreenCheckListener(BugsreportActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // updateCheckBoxes reads chooseBug, so the flag is set first.
        activity.chooseBug = false;
        activity.updateCheckBoxes();
    }
}

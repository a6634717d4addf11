package com.uc.woodpecker;

import android.view.View;

/**
 * Selects the bug report type; the screen type is unchecked with it.
 */
final class OnBugCheckListener implements View.OnClickListener {
    final BugsreportActivity activity;

    OnBugCheckListener(BugsreportActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // updateCheckBoxes reads chooseBug, so the flag is set first.
        activity.chooseBug = true;
        activity.updateCheckBoxes();
    }
}

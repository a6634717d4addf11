/*
 * Forwards each click on the lock button to the panel's handler as event 10019, with no messages.
 */
package com.alrivik.feature.video.player.panel;

import android.view.View;

final class LockClickListener implements View.OnClickListener {
    final PlayerPanel panel;

    LockClickListener(PlayerPanel playerPanel) {
        panel = playerPanel;
    }

    @Override public final void onClick(View v) {
        panel.handler.onObjectEvent(10019, null, null);
    }
}

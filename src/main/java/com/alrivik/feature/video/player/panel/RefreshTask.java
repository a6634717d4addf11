/*
 * Refreshes the panel's clock, network icon and battery icon, then posts itself again 60 seconds
 * later, first clearing pending copies so only one stays queued.
 */
package com.alrivik.feature.video.player.panel;

final class RefreshTask implements Runnable {
    final PlayerPanel panel;

    RefreshTask(PlayerPanel playerPanel) {
        panel = playerPanel;
    }

    @Override
    public final void run() {
        panel.refreshTime();
        panel.hideHandler.removeCallbacks(panel.hideRunnable);
        panel.hideHandler.postDelayed(panel.hideRunnable, 60000);
    }
}

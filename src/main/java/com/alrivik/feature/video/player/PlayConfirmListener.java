package com.alrivik.feature.video.player;

/**
 * Plays once the user accepts playing off Wi-Fi; the network check is what the user just passed.
 */
final class PlayConfirmListener implements ConfirmListener {
    final PlayerView view;

    PlayConfirmListener(PlayerView view) {
        this.view = view;
    }

    @Override
    public void onConfirm() {
        // With no player, confirming does nothing.
        if (view.player != null) view.player.start();
    }
}

package com.alrivik.feature.video.player;

/**
 * Told when the user confirms the mobile-network warning.
 */
interface ConfirmListener {
    /**
     * Runs the action the mobile-network warning held back.
     */
    void onConfirm();
}

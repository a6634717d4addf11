/*
 * Runnable that IconTextButton posts after a touch up or cancel to restore the unpressed icon and
 * label alpha.
 */
package com.uc.woodpecker.view;

final class PressResetTask implements Runnable {
    final IconTextButton owner;

    PressResetTask(IconTextButton iconTextButton) {
        owner = iconTextButton;
    }

    @Override
    public final void run() {
        this.owner.applyPressState(false);
    }
}

package com.uc.woodpecker.view;

/**
 * Callback for toolbar button clicks.
 */
public interface OnButtonClickListener {
    /**
     * actionId is the view id of the clicked button: 1, 2 or 3 in BugsToolbar.
     */
    void onButtonClick(int actionId);
}

package com.alrivik.ui.dialog2;

/**
 * Lifecycle events reported by BaseDialog.
 */
public interface DialogActionListener {
    
    public static final int ACTION_START = 9507092;
    public static final int ACTION_STOP = 9507094;
    public static final int ACTION_CANCEL = 9508093;
    
    /**
     * Called when a particular action has been triggered.
     * 
     * @param actionId id of the action
     */
    void onAction(int actionId);
}

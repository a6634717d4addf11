package com.alrivik.ui.dialog2;

/**
 * Receives the view id of any clicked dialog view, including the positive and negative buttons.
 */
public interface DialogKeyListener {
    
    /**
     * Called when a view of the dialog is clicked.
     * 
     * @param viewId
     *            the id of the clicked view
     */
    boolean onKey(int viewId);
}

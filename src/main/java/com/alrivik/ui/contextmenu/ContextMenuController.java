/*
 * Contract for showing a context menu: get the adapter for a Context, fill it, set the offset,
 * then show.
 */
package com.alrivik.ui.contextmenu;

import android.content.Context;

public interface ContextMenuController {
    
    void show(Context context, ContextMenuListener listener);
    
    void setOffset(int x, int y);
    
    ContextMenuAdapter getAdapter(Context context);

}

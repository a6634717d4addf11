/*
 * Every show goes through one shared manager that keeps one dialog and one adapter and replaces
 * them when a different Context asks. The offset stored by setOffset is copied into the adapter on
 * each show, where the dialog reads it.
 */
package com.alrivik.ui.contextmenu;

import android.content.Context;

/**
 * Process-wide holder of one dialog and one adapter. Both are bound to the Context passed in and
 * are reused until another Context asks for them.
 */
public class ContextMenuManager implements ContextMenuController {
    
    private ContextMenuDialog dialog = null;
    private ContextMenuAdapter adapter;
    private int offsetX;
    private int offsetY;
    
    public static ContextMenuManager getInstance() {
       return  ContextMenuHolder.INSTANCE; 
    }
    
    @Override
    public final void show(Context context, ContextMenuListener listener) {
        // A new adapter for a new Context no longer matches the dialog's, so the dialog is rebuilt
        // and bound to it.
        if (dialog == null || dialog.adapter != getAdapter(context)) {
            dialog = new ContextMenuDialog(context);
            dialog.adapter = getAdapter(context);
            if (dialog.adapter != null) {
                dialog.listView.setAdapter(dialog.adapter);
            }
        }
        if (dialog != null) {
            dialog.listener = listener;
        }
        ContextMenuAdapter menuAdapter = getAdapter(context);
        // Copied at every show, so setOffset must be called before show to affect this showing.
        menuAdapter.offset.x = offsetX;
        menuAdapter.offset.y = offsetY;
        getAdapter(context).notifyDataSetChanged();
        assert dialog != null;
        dialog.show();
    }
    
    @Override
    public final void setOffset(int x, int y) {
        offsetX = x;
        offsetY = y;
    }
    
    @Override
    public final ContextMenuAdapter getAdapter(Context context) {
        // Contexts are compared by identity; a new adapter starts with no items.
        if (adapter == null || adapter.context != context) {
            adapter = new ContextMenuAdapter(context);
        }
        return adapter;
    }
}

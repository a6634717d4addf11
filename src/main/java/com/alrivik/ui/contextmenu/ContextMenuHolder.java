/*
 * Holds the single ContextMenuManager, created when this class is first loaded.
 */
package com.alrivik.ui.contextmenu;

final class ContextMenuHolder {
    static final ContextMenuManager INSTANCE = new ContextMenuManager();
}

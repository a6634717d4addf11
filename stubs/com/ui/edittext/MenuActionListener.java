/* Stand-in for the maker's edit-text library: callbacks of a context menu (item click, shown, hidden). */
package com.ui.edittext;

/**
 * Callbacks of a context menu.
 */
public interface MenuActionListener {

    void onMenuItemClick(MenuItemData item, Object tag);

    void onContextMenuShow();

    void onContextMenuHide();
}

/* Stand-in for the maker's edit-text library: one context-menu item (title, id, icon name, enabled). */
package com.ui.edittext;

/**
 * One item of a context menu.
 */
public class MenuItemData {
    public String title;
    public int id;
    public String iconName;
    public boolean enabled = true;
}

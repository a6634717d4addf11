/*
 * Callback through which BookmarkToolbar reports the ToolbarTabs constant of a clicked tab.
 */
package com.alrivik.feature.bookmark;

public interface ToolbarClickListener {

    void onTabClicked(int tab);
}

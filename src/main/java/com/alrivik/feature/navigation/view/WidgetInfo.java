package com.alrivik.feature.navigation.view;

/**
 * One cell of the grid. type 0 is a link, 1 the plus cell, 2 a placeholder; links have a non-zero
 * id unique in the grid, the other cells id 0.
 */
public final class WidgetInfo {
    /**
     * 0 until set, which suits only the plus and placeholder cells.
     */
    public long id;
    public int type;
    public String title;
    public String url;
    public String iconUrl;
    public String iconName;
    /**
     * Cells start removable.
     */
    public boolean removable = true;
    String name;

    /** The cell's name for logs and debugging. */
    public void setName(String name) {
        this.name = name;
    }
}

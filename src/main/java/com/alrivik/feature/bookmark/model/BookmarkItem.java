package com.alrivik.feature.bookmark.model;

/**
 * One row of the bookmark table as the lists show it: folder is 1 for folders and 0 for
 * bookmarks, property is the device kind (1 normal, 2 pc, 3 pad, 4 other phone).
 */
public class BookmarkItem {
    public int id;
    /**
     * The parent folder's id. The bookmark page loads 0 as the root.
     */
    public int parentId;
    public String title;
    public String url;
    public String path;
    public int folder;
    public String deviceType;
    public int property;
    public int depth;
    public long createTime;
    public int orderIndex;
    /**
     * Checked in edit mode. The move tab reads it directly.
     */
    public boolean selected;
}

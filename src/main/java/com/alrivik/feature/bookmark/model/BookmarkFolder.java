package com.alrivik.feature.bookmark.model;

/**
 * Folder record whose setters set modified-flag bits (1 title, 2 url, 4 path, 8 summary, 16 index)
 * and reset syncTime to 0 so it is synced again.
 */
public final class BookmarkFolder extends SyncEntity {
    String path;
    String title;
    String url;
    int folder;
    long id;
    int index;
    long parentId;

    private byte[] iconData;
    int property;

    public BookmarkFolder() {
        super();
        platform = "android";
        deviceType = "phone";
        // property starts at 1; BookmarkSelectCallback hides kinds 2, 3 and 4 from the picker.
        property = 1;
    }

    public final void copyFrom(BookmarkFolder other) {
        super.copyFrom(other);
        this.path = other.path;
        this.title = other.title;
        this.url = other.url;
        this.folder = other.folder;
        // Shares the icon array with other instead of copying it.
        this.iconData = other.iconData;
        this.id = other.id;
        this.index = other.index;
        this.parentId = other.parentId;
        this.property = other.property;
    }

    public final boolean setPath(String newPath) {
        boolean changed = false;
        // Empty paths and unchanged paths are ignored and return false.
        if (com.ucweb.common.util.text.StringUtils.isEmpty(newPath) || com.ucweb.common.util.text.StringUtils.equals(newPath, path)) {
            return changed;
        }
        path = newPath;
        // The path bit must be set before updateSummary, which only rebuilds when bit 2 or 4 is
        // set.
        markModified(4);
        updateSummary();
        changed = true;
        return changed;
    }

    public final boolean setTitle(String newTitle) {
        boolean changed = false;
        // A null title is always treated as a change, even when title is already null.
        if (newTitle != null && newTitle.equals(title)) {
            return changed;
        }
        title = newTitle;
        markModified(1);
        if (state != 0) {
            state = 3;
        }
        syncTime = 0;
        changed = true;
        return changed;
    }

    public final boolean setUrl(String newUrl) {
        boolean changed = false;
        // Likewise null always counts as a change; a changed url sets bit 2 before updateSummary
        // reads it.
        if (newUrl == null || !newUrl.equals(url)) {
            url = newUrl;
            markModified(2);
            updateSummary();
            changed = true;
        }
        return changed;
    }

    public final boolean setIndex(int newIndex) {
        boolean changed = false;
        if (index != newIndex) {
            index = newIndex;
            markModified(16);
            // State 0 is left alone, and a pending record keeps its state instead of getting 4.
            if (state != 0 && !isPending()) {
                state = 4;
            }
            syncTime = 0;
            changed = true;
        }
        return changed;
    }

    public final long getId() {
        return id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final String getPath() {
        return path;
    }

    public final String getUrl() {
        return url;
    }

    /**
     * Device kind, stored in column property.
     */
    public final int getProperty() {
        return property;
    }

    public final void setProperty(int property) {
        this.property = property;
    }

    public final int getIndex() {
        return index;
    }

    /**
     * Parent folder id, stored in column parent_id.
     */
    public final long getParentId() {
        return parentId;
    }

    public final void setParentId(long parentId) {
        this.parentId = parentId;
    }

    /**
     * Folder flag (1 folder, 0 bookmark), stored in column folder.
     */
    public final int getFolder() {
        return folder;
    }

    public final void setFolder(int folder) {
        this.folder = folder;
    }

    /**
     * 细节更新
     */
    private void updateSummary() {
        // The flags accumulate, so once url or path has been set, each later setUrl or setPath
        // rebuilds the summary again.
        boolean urlModified = (getModifyFlag() & 2) > 0;
        boolean pathModified = (getModifyFlag() & 4) > 0;
        // 只有在url或path修改时，才更新摘要
        if (urlModified || pathModified) {
            String summary = BookmarkFormatter.createFingerprint(url, path, folder, deviceType);
            setFingerprint(summary);
            markModified(8);
            if (state != 0) {
                state = 3;
            }
            syncTime = 0;
        }
    }

    @Override
    public final String toString() {
        return " folder = " + folder + " index = " + index + " title = " + title + " url = " + url;
    }
}

/*
 * Reads and writes the bookmark table of an SQLite database that the constructor opens through
 * BookmarkDbHelper, and every query and write goes through that one shared handle. Rows form a
 * tree through parent_id, with 0 standing for the root. Deletion either removes a row or marks it
 * with opt_state 1, which the list and search queries filter out. Rows become BookmarkFolder
 * through cursorToNode and go back through toContentValues, or become lighter BookmarkItem objects
 * for display lists. Sibling order lives in order_index: assignOrderIndex picks a free value
 * between neighbours, and when none is left it hands over to rebalanceOrderIndex, which spreads
 * nearby values, or to renumberOrderIndex, which respaces the whole sibling list.
 */
package com.alrivik.feature.bookmark.model;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.browser.pro.R;
import com.ucweb.common.util.ContextHolder;
import com.ucweb.common.util.text.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class BookmarkDao {
    /**
     * Columns loaded for full BookmarkFolder reads and matched by name in cursorToNode; sync_state
     * is not among them.
     */
    private static  final String[] DEFAULT_COLUMNS ={
            "luid",
            "parent_id",
            "guid",
            "parent_id",
            "title",
            "url",
            "path",
            "property",
            "folder",
            "device_type",
            "platform",
            "create_time",
            "fingerprint",
            "order_index",
            "opt_state",
            "modify_flag",
            "ext_int1"
    };
    /**
     * Only the columns getFolders and its folder list need.
     */
    private static final String[] SUMMARY_COLUMNS = {"luid", "parent_id", "title", "device_type", "property", "path"};
    BookmarkDbHelper dbHelper;
    private static final String LOG_TAG = BookmarkDao.class.getName();
    /**
     * Writable handle opened once in the constructor and used by every query and write below.
     */
    SQLiteDatabase database;

    /**
     * Opens the database with the app context from ContextHolder. Any error is swallowed and
     * leaves database null, so each later call's own catch block decides what it returns.
     */
    public BookmarkDao(String dbName) {
        try {
            dbHelper = new BookmarkDbHelper(ContextHolder.getContext(), dbName);
            database = dbHelper.getWritableDatabase();
        } catch (Throwable e) {
        }
    }

    /**
     * Returns "" for the root id 0 and null when no row has this luid, deleted rows included since
     * opt_state is not checked. Otherwise it joins path and title with MARKER and makes sure the
     * result begins with MARKER: path "A" and title "B" give MARKER+"A"+MARKER+"B", an empty path
     * gives MARKER+"B", and a path that already begins with MARKER gets no second one. A query
     * that throws leaves found true, so the method goes on with an empty path and title instead of
     * returning null.
     */
    public final String getFullPath(long folderId){
        if (folderId == 0){
            return "";
        }
        String path ="";
        String fullPath = "";
        boolean found = true;
        Cursor c = null;
        try {
            c = database.query("bookmark",new String[]{"path","title"},"luid=" + folderId,null,null,null,null);
            if((c.getCount() > 0) && c.moveToNext()){
                path = c.getString(c.getColumnIndex("path"));
                fullPath = c.getString(c.getColumnIndex("title"));
            } else {
                found = false;
            }
        } catch (Throwable e){
        } finally {
            if (c != null) {
                c.close();
            }
        }
        if (!found) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        if(!StringUtils.isEmpty(path)){
            sb.append(path);
            sb.append(BookmarkConstants.MARKER);
        }
        sb.append(fullPath);
        fullPath = sb.toString();
        String marker = BookmarkConstants.MARKER;
        // 忽略大小写判断是否已以分隔符开头
        boolean startsWithMarker = marker != null && marker.length() <= fullPath.length()
                && marker.equalsIgnoreCase(fullPath.substring(0, marker.length()));
        if(!startsWithMarker){
            sb.insert(0,BookmarkConstants.MARKER);
        }
        fullPath = sb.toString();
        return fullPath;
    }

    /**
     * Lists regular (property 1), non-deleted folders as one flat tree. Rows arrive sorted by
     * parent_id and then order_index, and insertAfterParent places each one directly after its
     * parent when the parent is already listed, or at the end otherwise. Because every child goes
     * right after its parent, later siblings end up ahead of earlier ones: children C1 then C2 of
     * P give P, C2, C1. The root is not a row, so it never appears here; getRootFolder builds it
     * on its own.
     */
    final ArrayList<BookmarkItem> getFolders() {
        ArrayList<BookmarkItem> bookmarkList = new ArrayList<BookmarkItem>();
        try{
            Cursor cursor = database.query("bookmark",SUMMARY_COLUMNS,"property=1 AND opt_state!=1 AND folder=1",null,null,null,"parent_id ASC,order_index ASC");
            if(cursor != null){
                while(cursor.moveToNext()){
                    BookmarkItem bookmark = new BookmarkItem();
                    bookmark.id = cursor.getInt(cursor.getColumnIndex("luid"));
                    bookmark.parentId = cursor.getInt(cursor.getColumnIndex("parent_id"));
                    bookmark.title = cursor.getString(cursor.getColumnIndex("title"));
                    // url repeats the title; the row's own url column is not read for this list.
                    bookmark.url = bookmark.title;
                    bookmark.folder = 1;
                    bookmark.deviceType = cursor.getString(cursor.getColumnIndex("device_type"));
                    bookmark.property = 1;
                    bookmark.path = cursor.getString(cursor.getColumnIndex("path"));
                    bookmark.depth = getDepth(bookmark.path);
                    insertAfterParent(bookmarkList, bookmark);
                }
                cursor.close();
            }
        } catch (Throwable e) {
        }
        return bookmarkList;
    }

    /**
     * Builds the root folder item, which has no row of its own: id 0 matches the parent_id of
     * top-level rows, depth is 0 and the path is empty. The title comes from the root_directory
     * string resource.
     */
    static BookmarkItem getRootFolder(){
        BookmarkItem bookmarkItem = new BookmarkItem();
        bookmarkItem.title = ContextHolder.getContext().getString(R.string.root_directory);
        bookmarkItem.id = 0;
        bookmarkItem.folder = 1;
        bookmarkItem.property = 1;
        bookmarkItem.folder = 1;
        bookmarkItem.path = "";
        bookmarkItem.depth = 0;
        return bookmarkItem;
    }

    /**
     * Scans the whole list and keeps the last item whose id equals item.parentId, then inserts the
     * item at that index + 1. Top-level rows have parent 0, which is never in the list, so they
     * are appended at the end, as is any row whose parent has not been added yet.
     */
    private static void insertAfterParent(ArrayList<BookmarkItem> bookmarkList, BookmarkItem item) {
        BookmarkItem parentBookmark = null;
        Iterator localIterator = bookmarkList.iterator();
        while ( localIterator != null && localIterator.hasNext()) {
            BookmarkItem localBookmark = (BookmarkItem)localIterator.next();
            if (localBookmark.id == item.parentId) {
                parentBookmark = localBookmark;
            }
        }
        if (parentBookmark != null) {
            bookmarkList.add(bookmarkList.indexOf(parentBookmark) + 1, item);
        }else {
            bookmarkList.add(item);
        }
    }

    /**
     * An empty path means a top-level folder at depth 1. Otherwise depth is the number of parts
     * that String.split returns, with MARKER read as a regular expression and trailing empty parts
     * dropped. When the pattern matches just the MARKER text, MARKER+"A"+MARKER+"B" splits into
     * "", "A", "B" and gives depth 3, while a bare "A" gives 1.
     */
    private static int getDepth(String path){
        if (StringUtils.isEmpty(path)) {
            return 1;
        }
        return 1 + path.split(BookmarkConstants.MARKER).length - 1;
    }

    /**
     * Finds the index at which a plain entry (folder != 1) goes among its siblings: the index of
     * the first sibling with folder == 0, which places entries after any folders at the head of
     * the list. Example: siblings folder, folder, entry, entry give 2. The entry itself is counted
     * if it is already stored under that parent. With no plain sibling the result is the sibling
     * count, and a null argument or a folder gives 0.
     */
    final int getInsertPosition(BookmarkFolder bookmarkFolder) {
        ArrayList<BookmarkFolder> bookmarkList = null;
        if (bookmarkFolder != null && bookmarkFolder.folder != 1) {
            bookmarkList = getChildNodes(bookmarkFolder.parentId);
            // At the root the kinds 2, 3 and 4 are removed first so they don't take up a place in
            // the count.
            if (bookmarkFolder.parentId == 0) {
                Iterator iterator = bookmarkList.iterator();
                while (iterator != null && iterator.hasNext()) {
                    BookmarkFolder folder = (BookmarkFolder)iterator.next();
                    if (folder != null && (folder.property == 3 || folder.property == 2 || folder.property == 4)) {
                        iterator.remove();
                    }
                }
            }
            BookmarkFolder folder;
            Iterator iterator = bookmarkList.iterator();
            // Stops at the first sibling with folder == 0; folder is left null when there is none,
            // and the sibling count is returned below.
            while (true){
                if(iterator.hasNext()){
                    folder = (BookmarkFolder)iterator.next();
                    if(folder.folder == 0){
                        break;
                    }
                }else{
                    folder = null;
                    break;
                }
            }
            if (folder != null) {
                return bookmarkList.indexOf(folder);
            }
        }
        if (bookmarkList == null) {
            return 0;
        }
        return bookmarkList.size();
    }

    /**
     * Gives bookmarkFolder an order_index that places it at the given position among its siblings.
     * Siblings come from getChildNodes, in order_index order. The folder itself and the kinds 2, 3
     * and 4 are left out, so position counts only ordinary siblings.
     */
    final void assignOrderIndex(BookmarkFolder bookmarkFolder, int position) {
        ArrayList<BookmarkFolder> list = getChildNodes(bookmarkFolder.parentId);

        Iterator iterator = list.iterator();
        do
        {
            if(iterator == null || iterator.hasNext() == false){
                break;
            }
            BookmarkFolder folder = (BookmarkFolder)iterator.next();
            if(folder.getId() == bookmarkFolder.getId() || folder.property == 3 || folder.property == 2 || folder.property == 4){
                iterator.remove();
            }
        }
        while(true);

        int size = list.size();
        // No other siblings: take 0x3fffffff, which is Integer.MAX_VALUE / 2 rounded down, so
        // later inserts have equal room before and after it.
        if(position == 0 && size == 0) {
            bookmarkFolder.setIndex(0x3fffffff);
        }else if(position == 0 && size > 0){
            BookmarkFolder folder2 = (BookmarkFolder) getListItem(list,position);
            if(folder2 == null){
                return;
            }
            // Front insert: the room below the first sibling is its own index, because 0 is the
            // floor. The new value is halfway down, so a first index of 100 gives 100 - 100 / 2 =
            // 50. A negative first index is below that floor, so the whole list is renumbered with
            // the folder placed first.
            int insertInterval = folder2.index + 0;
            if(insertInterval < 0){
                list.add(position,bookmarkFolder);
                renumberOrderIndex(list);
                return;
            } else{
                bookmarkFolder.setIndex(folder2.index - insertInterval / 2);
                // Halving leaves the value unchanged only when the first index is 0 or 1 (1 - 1 /
                // 2 = 1), meaning no integer fits below it; the folder goes in front and
                // rebalanceOrderIndex opens a gap.
                if(bookmarkFolder.index == folder2.index){
                    list.add(position,bookmarkFolder);
                    rebalanceOrderIndex(list,position);
                    return;
                }
            }
        }else if(position <= 0 || position >= size){
            if(position == size){
                BookmarkFolder folder1 = (BookmarkFolder) getListItem(list,position - 1);
                if(folder1 == null){
                    Log.e(LOG_TAG,"handleOrderIndex: 插入到尾部的情况 error!");
                    return;
                }
                // Append: halfway between the last sibling and Integer.MAX_VALUE, so a last index
                // of 1000 gives 1000 + (2147483647 - 1000) / 2 = 1073742323. A negative last index
                // makes the subtraction wrap to a negative interval, which sends the list to
                // renumbering.
                int insertInterval = 0x7fffffff - folder1.index;
                if(insertInterval < 0){
                    list.add(position,bookmarkFolder);
                    renumberOrderIndex(list);
                    return;
                } else{
                    bookmarkFolder.setIndex(folder1.index + insertInterval / 2);
                    // The value stays equal only when the last index is MAX_VALUE or MAX_VALUE -
                    // 1, leaving no integer above it, so rebalanceOrderIndex makes room.
                    if(bookmarkFolder.index == folder1.index){
                        list.add(position,bookmarkFolder);
                        rebalanceOrderIndex(list,position);
                        return;
                    }
                }
            }
        }else{
            BookmarkFolder toFolder = (BookmarkFolder) getListItem(list,position);
            BookmarkFolder fromFolder = (BookmarkFolder) getListItem(list,position - 1);
            if(toFolder == null || fromFolder == null){
                Log.e(LOG_TAG,"handleOrderIndex: 插入到中间的情况 error!");
                return;
            }
            // Between two siblings: take the midpoint, so from 100 and to 200 give 150. A negative
            // interval means the neighbours are out of order or the subtraction wrapped, and then
            // all siblings are renumbered.
            int insertInterval = toFolder.index - fromFolder.index;
            if(insertInterval < 0){
                list.add(position,bookmarkFolder);
                renumberOrderIndex(list);
                return;
            }else {
                bookmarkFolder.setIndex(fromFolder.index + insertInterval / 2);
                // A gap of 0 or 1 leaves no free integer: from 100 and to 101 give 100, equal to
                // from, so the neighbours are respaced instead.
                if (bookmarkFolder.index == fromFolder.index || bookmarkFolder.index == toFolder.index) {
                    list.add(position, bookmarkFolder);
                    rebalanceOrderIndex(list, position);
                    return;
                }
            }

        }
        // Reached when the new value fits between its neighbours, or for a position that matched
        // no branch. The renumber and rebalance paths save everything themselves and return before
        // this line.
        updateBookmark(bookmarkFolder);
    }

    /**
     * 重新分配插入位置附近的 order_index 间隔
     */
    private void rebalanceOrderIndex(ArrayList<BookmarkFolder> list, int i) {
        int halfGap;
        int startOffset = 0;
        // Runs with the folder already inserted at i and holding the same index as a neighbour. It
        // moves a short run of items toward whichever end of the int range has more room, and
        // saves each moved item at once through updateOrderIndex.
        if (list != null && i >= 0 && i < list.size()) {
            BookmarkFolder f = (BookmarkFolder) getListItem(list, i);
            if (f == null) {
                return;
            }
            int e = 0;
            // d is the room below the item once each of the i items before it keeps one value, j
            // is the room above it, and k is the number of items after it. When the room above,
            // less one value per later item, is at least the room below, the run moves up;
            // otherwise it moves down.
            int d = f.index - e - i;
            int j = 0x7fffffff - f.index;
            int k = list.size() - i - 1;
            if (d <= j - k) {

                if (list != null && list.size() > 0 && i >= 0 && i < list.size()){
                    int size = list.size();
                    int m = 0;
                    int i1 = i;
                    // Walks forward from i, counting in m how many items the run already holds,
                    // and stops at the first pair whose gap is at least 2 * m, which is wide
                    // enough to absorb the run. Example: indices 100, 100 (new), 101, 110 with i =
                    // 1: the gap 1 is under 2, then the gap 9 reaches 2 * 2, so m = 2.
                    do{
                        m++;
                        BookmarkFolder f2 = (BookmarkFolder)getListItem(list,i1);
                        BookmarkFolder f3 = (BookmarkFolder)getListItem(list,i1 + 1);
                        if(f2 != null && f3 != null){
                            if(f3.index - f2.index >= 2 * m){
                                break;
                            }
                            i1++;
                        }
                    } while (i1 <= -2 + size);
                    // No gap wide enough before the end: the last item is moved halfway to
                    // Integer.MAX_VALUE, then each earlier item down to i moves up by half its gap
                    // to the next item, which has already moved. A half-gap of 0 or less means
                    // there is no room, and the whole list is renumbered.
                    if(m >= size - i){
                        BookmarkFolder f2 = (BookmarkFolder)getListItem(list,size - 1);
                        if(f2 != null){
                            updateOrderIndex(f2,f2.index + (0x7fffffff - f2.index) / 2);
                        }
                        for(int i2 = -2 + size; i2 >= i; i2--){
                            f2 = (BookmarkFolder)getListItem(list,i2);
                            BookmarkFolder f3 = (BookmarkFolder)getListItem(list,i2 + 1);
                            if(f2 == null || f3 == null){
                                continue;
                            }
                            halfGap = (f3.index - f2.index) / 2;
                            if(halfGap <= 0){
                                renumberOrderIndex(list);
                                return;
                            }
                            updateOrderIndex(f2,f2.index + halfGap);
                        }
                        return;
                    }
                    // Only the m items of the run move, from the last one back to i, each up by
                    // half its gap to the next. Continuing the example: the item at 2 becomes 101
                    // + (110 - 101) / 2 = 105, and the new item becomes 100 + (105 - 100) / 2 =
                    // 102, giving 100, 102, 105, 110.
                    for(int i2 = (i + m) - 1; i2 >= i; i2--){
                        BookmarkFolder f2 = (BookmarkFolder)getListItem(list,i2);
                        BookmarkFolder f3 = (BookmarkFolder)getListItem(list,i2 + 1);
                        if(f2 == null || f3 == null){
                            continue;
                        }
                        halfGap = (f3.index - f2.index) / 2;
                        if(halfGap <= 0){
                            renumberOrderIndex(list);
                            return;
                        }
                        updateOrderIndex(f2,f2.index + halfGap);
                    }
                    return;
                }
            }else{
                // Downward case, the mirror of the one above: walks back from i, counting in j1,
                // until a pair's gap reaches 2 * j1.
                if(list != null && list.size() > 0 && i >=0){
                    int i1 = i;
                    int j1 = 0;
                    while(i1 > 0){
                        j1++;
                        BookmarkFolder f2 = (BookmarkFolder) getListItem(list,i1);
                        BookmarkFolder f3 = (BookmarkFolder) getListItem(list,i1 - 1);
                        if(f2 == null || f3 == null){
                            continue;
                        }
                        if(f2.index - f3.index >= 2 * j1){
                            break;
                        }
                        i1--;
                    }
                    // No wide gap before the start: the first item is halved toward 0, then items
                    // 1 to i each move down by half their gap to the previous item, which has
                    // already moved.
                    if(j1 >= i){
                        BookmarkFolder f2 = (BookmarkFolder) getListItem(list,0);
                        if(f2 != null){
                            // When the first item's parentId is 0, index -1 gives null and
                            // startOffset makes the loop begin at 0, where the missing predecessor
                            // is skipped, so at the root the first item keeps its order_index.
                            if(f2.parentId == 0){
                                f2 = (BookmarkFolder) getListItem(list,-1);
                                startOffset = -1;
                            }
                            if(f2 != null){
                                updateOrderIndex(f2,f2.index - (f2.index - 0) / 2);
                            }
                        }
                        for(int i2 = startOffset + 1; i2 <= i; i2++){
                            f2 = (BookmarkFolder) getListItem(list,i2);
                            BookmarkFolder f3 = (BookmarkFolder) getListItem(list,i2 - 1);
                            if(f2 == null || f3 == null){
                                continue;
                            }
                            updateOrderIndex(f2,f2.index - (f2.index - f3.index) / 2);
                        }
                        return ;
                    }
                    // Otherwise only the run from i - j1 up to i moves, each item down by half its
                    // gap to the one before it.
                    for(int i2 = (i - j1) + 0; i2 <= i; i2++){
                        BookmarkFolder f2 = (BookmarkFolder) getListItem(list,i2);
                        BookmarkFolder f3 = (BookmarkFolder) getListItem(list,i2 - 1);
                        if(f2 == null || f3 == null){
                            continue;
                        }
                        updateOrderIndex(f2,f2.index - (f2.index - f3.index) / 2);
                    }
                    return ;
                }
            }
        }
    }

    /**
     * Negative values are dropped without saving anything; any other value is written at once
     * through updateBookmark, one UPDATE per call.
     */
    private void updateOrderIndex(BookmarkFolder bookmarkFolder, int orderIndex) {
        if(bookmarkFolder != null && orderIndex >= 0){
            bookmarkFolder.setIndex(orderIndex);
            updateBookmark(bookmarkFolder);
        }
    }

    /**
     * Spaces the ordinary siblings evenly over the int range in list order. Kinds 2, 3 and 4 are
     * skipped and keep their values, but they still count in the size used for the step.
     */
    private void renumberOrderIndex(ArrayList<BookmarkFolder> list) {
        if(list != null){
            int j =0;
            int i;
            if(list.size() > 0){
                i  = list.size();
                // Step is MAX_VALUE / (size + 1), so the largest value, at most size steps, stays
                // below Integer.MAX_VALUE and cannot overflow. Three items give step 536870911 and
                // the values 536870911, 1073741822 and 1610612733.
                j = 0x7fffffff / (1 + i);
            }
            i = 1;
            for(Iterator iterator = list.iterator(); iterator.hasNext();){
                BookmarkFolder folder = (BookmarkFolder)iterator.next();
                if(folder.property != 2 && folder.property != 3 && folder.property != 4){
                    folder.setIndex(0 + i * j);
                    updateBookmark(folder);

                    i++;
                }
            }

        }
    }

    /**
     * Returns the luid of the first non-deleted folder with exactly this title under parentId, or
     * -1 when there is none or the query fails. The title is bound as a query argument.
     */
    public final long getFolderIdByTitle(long parentId, String title) {
        long result;
        Cursor cursor;
        result = -1;
        try {
            cursor = database.query("bookmark",
                    new String[]{
                            "luid"
                    },
                    (new StringBuilder()).append("parent_id=")
                            .append(parentId)
                            .append(" AND folder=1 AND title=?")
                            .append(" AND opt_state!=1")
                            .toString(), new String[]{
                            title
                    }, null, null, null);
            if (cursor.getCount() > 0 && cursor.moveToNext()) {
                result = cursor.getLong(0);
            }
            cursor.close();
        } catch (Exception exception) {
            return result;
        }
        return result;

    }

    /**
     * Looks for a regular (property 1) non-folder entry with this exact URL anywhere in the tree,
     * and returns the luid of the first row the query yields, or -1.
     */
    public final long getIdByUrl(String url) {
        long result;
        Cursor cursor;
        result = -1;
        try {
            cursor = database.query("bookmark", new String[] {
                    "luid"
            }, "property=1 AND folder=0 AND opt_state!=1 AND url=?", new String[] {
                    url
            }, null, null, null);
            if (cursor == null) {
                return result;
            }
            if (cursor.getCount() > 0 && cursor.moveToNext()) {
                result = cursor.getLong(0);
            }
            try {
                cursor.close();
            } catch (Throwable e) {
                return result;
            }
        } catch (Throwable e) {
        }
        return result;
    }

    /**
     * Same lookup limited to one parent, but with no folder or property filter, so any non-deleted
     * child with this URL matches.
     */
    public final long getIdByParentAndUrl(long parentId, String url) {
        long result;
        Cursor cursor;
        result = -1;
        try {
            cursor = database.query("bookmark", new String[] {
                    "luid"
            }, (new StringBuilder()).append("parent_id=").append(parentId).append(" AND url=? AND opt_state!=1").toString(), new String[] {
                    url
            }, null, null, null);
            if (cursor == null) {
                return result;
            }

            if (cursor.getCount() > 0 && cursor.moveToNext()) {
                result = cursor.getLong(0);
            }
            try {
                cursor.close();
            } catch (Throwable e) {
                return result;
            }
        } catch (Throwable e) {
        }
        return result;
    }

    /**
     * Makes sure one row of kind 3 and one of kind 2 exist, creating each one as a folder under
     * the root with order_index 0, opt_state -1, sync_state 2 and create_time Long.MAX_VALUE. The
     * luid of the kind-3 row, existing or new, goes into BookmarkConstants.lastSyncTime, and that
     * of the kind-2 row into BookmarkConstants.totalCount. insert returns -1 when it fails, so -1
     * can be stored there as well.
     */
    public final void ensureSpecialFolders() {
        Cursor cursor;
        try {
            // opt_state is not filtered, so a soft-deleted row of the kind still counts as
            // present.
            cursor = database.query("bookmark", new String[] {
                    "luid"
            }, "property=3", null, null, null, null);
            if (cursor == null) {
                return;
            }
            if (cursor.getCount() <= 0) {
                // The first insert has its own catch, so a failure there still lets the kind-2
                // check run.
                try {
                    ContentValues tempcValues = new ContentValues();
                    tempcValues.put("parent_id", Integer.valueOf(0));
                    tempcValues.put("path", "");
                    tempcValues.put("title", "`pad`");
                    tempcValues.put("url", "pad");

                    tempcValues.put("folder", Integer.valueOf(1));
                    tempcValues.put("property", Integer.valueOf(3));
                    tempcValues.put("order_index", Integer.valueOf(0));
                    tempcValues.put("opt_state", Integer.valueOf(-1));
                    tempcValues.put("sync_state", Integer.valueOf(2));
                    long lcId = Long.MAX_VALUE;
                    tempcValues.put("create_time", Long.valueOf(lcId));
                     lcId = database.insert("bookmark", null, tempcValues);
                    BookmarkConstants.lastSyncTime = lcId;
                    } catch (Throwable e) {
                    }
            } else {
                if (cursor.moveToFirst()) {
                    BookmarkConstants.lastSyncTime = cursor.getLong(cursor.getColumnIndex("luid"));
                }
            }
            cursor.close();
            cursor = database.query("bookmark", new String[] {
                    "luid"
            }, "property=2", null, null, null, null);
            if (cursor == null) {
                return;
            }
            if (cursor.getCount() <= 0) {
                ContentValues procPadContentValues = new ContentValues();
                procPadContentValues.put("parent_id", Integer.valueOf(0));
                procPadContentValues.put("path", "");
                procPadContentValues.put("title", "`pc`");
                procPadContentValues.put("url", "pc");
                procPadContentValues.put("folder", Integer.valueOf(1));
                procPadContentValues.put("property", Integer.valueOf(2));
                procPadContentValues.put("order_index", Integer.valueOf(0));
                procPadContentValues.put("opt_state", Integer.valueOf(-1));
                procPadContentValues.put("sync_state", Integer.valueOf(2));

                long l = Long.MAX_VALUE;
                procPadContentValues.put("create_time", Long.valueOf(l));
                l = database.insert("bookmark", null, procPadContentValues);
                BookmarkConstants.totalCount = l;
            } else if (cursor.moveToFirst()) {
                BookmarkConstants.totalCount = cursor.getLong(cursor.getColumnIndex("luid"));

            }
            cursor.close();
        } catch (Throwable e) {
        }
    }

    /**
     * Finds entries and folders of every kind whose URL or title contains searchKey, skipping
     * deleted rows. The key is bound into a LIKE pattern, so % and _ inside it act as wildcards,
     * and SQLite's LIKE ignores case for ASCII letters. Results follow order_index, newest first
     * among equal indexes.
     */
    public final ArrayList<BookmarkItem> searchBookmarks(String searchKey) {
        Cursor cursor =null;
        ArrayList<BookmarkItem> list= new ArrayList<BookmarkItem>();
        try{
            cursor = database.query("bookmark",DEFAULT_COLUMNS,"(url like ? or title like ?) AND opt_state!=1", new String[]{"%"+searchKey+"%", "%"+searchKey+"%"},null,null,"order_index ASC,create_time DESC",null);
            if (cursor == null){
                return list;
            }
            while ( cursor.moveToNext() ){
                BookmarkItem bookmark = new BookmarkItem();
                bookmark.id = cursor.getInt(cursor.getColumnIndex("luid"));
                bookmark.title = cursor.getString(cursor.getColumnIndex("title"));
                bookmark.url = cursor.getString(cursor.getColumnIndex("url"));
                bookmark.path = cursor.getString(cursor.getColumnIndex("path"));
                bookmark.folder = cursor.getInt(cursor.getColumnIndex("folder"));
                bookmark.deviceType = cursor.getString(cursor.getColumnIndex("device_type"));
                bookmark.property = cursor.getInt(cursor.getColumnIndex("property"));
                bookmark.parentId = cursor.getInt(cursor.getColumnIndex("parent_id"));
                list.add(bookmark);
            }
            cursor.close();
        } catch (Throwable e) {
            if (cursor != null) {
                cursor.close();
            }
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }



        return list;
    }

    /**
     * Returns every non-deleted child of parentId, folders and plain entries alike, as
     * BookmarkItem in order_index order with the newest first on ties. It gives null when the
     * query yields no cursor and the items read so far when reading fails.
     */
    public final ArrayList<BookmarkItem> getChildFolders(long parentId) {
        Cursor cursor = null;
        ArrayList<BookmarkItem> list = new ArrayList<>();
        try {
            cursor = database.query("bookmark", new String[] {
                    "luid","title", "url", "path", "property", "folder", "device_type"
            },(new StringBuilder()).append("parent_id=").append(parentId).append(" AND opt_state!=1").toString(), null, null, null, "order_index ASC,create_time DESC");
            if(cursor == null){
                return null;
            }
            while(cursor.moveToNext()){
                BookmarkItem bookmark = new BookmarkItem();
                bookmark.id = cursor.getInt(cursor.getColumnIndex("luid"));
                bookmark.title = cursor.getString(cursor.getColumnIndex("title"));
                bookmark.url = cursor.getString(cursor.getColumnIndex("url"));
                bookmark.path = cursor.getString(cursor.getColumnIndex("path"));
                bookmark.folder = cursor.getInt(cursor.getColumnIndex("folder"));
                bookmark.deviceType = cursor.getString(cursor.getColumnIndex("device_type"));
                bookmark.property = cursor.getInt(cursor.getColumnIndex("property"));
                // BookmarkItem holds ids as int, so the long parentId is narrowed here.
                bookmark.parentId = (int)parentId;
                list.add(bookmark);
            }
            cursor.close();
        } catch (Throwable e) {
            if (cursor != null) {
                cursor.close();
            }
            return list;
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Inserts a new row from the folder's fields and returns the row ID that SQLiteDatabase.insert
     * reports, or -1 on failure. toContentValues writes no luid, so the id held in folder is not
     * used, and an empty fingerprint is computed while the values are built.
     */
    public final long insertBookmark(BookmarkFolder folder) {
        long result;
        ContentValues tempcValues;

        result = -1;
        tempcValues = toContentValues(folder);
        try {
            result = database.insert("bookmark", null, tempcValues);
        } catch (Exception e) {
        }
        if (folder.property != 1) {
        }
        return result;
    }

    /**
     * Deletes each id in turn. With forceDelete a folder first has all its children handled
     * recursively, deleted ones included; without it only the folder's own row is touched. Rows
     * with no guid, or any row while isSyncing, are removed outright. Others are soft-deleted with
     * opt_state 1 and sync_state 0, which hides them from the list queries and makes
     * getUnsyncedBookmarks return them.
     */
    public final void deleteBookmarks(ArrayList<Long> bookmarkIds, boolean forceDelete, boolean isSyncing) {

        if(bookmarkIds == null){
            return;
        }

        int count = bookmarkIds.size();
        for (int i=0;i < count;i++){
            long tempId = ((Long)bookmarkIds.get(i)).longValue();
            Cursor cursor = null;
            try{
                cursor = database.query("bookmark",new String[]{
                        "folder","guid"
                },"luid=" + tempId,null,null, null,null);
                if(cursor !=null && cursor.moveToNext()){
                    String str = cursor.getString(cursor.getColumnIndex("guid"));
                    boolean isFolder = cursor.getInt(cursor.getColumnIndex("folder")) == 1;
                    if (isFolder && forceDelete){
                        ArrayList<Long> childIds = getChildIds(tempId);
                        deleteBookmarks(childIds,forceDelete,isSyncing);
                    }
                    if((StringUtils.isEmpty(str)) || isSyncing){
                        database.delete("bookmark","luid=" + tempId,null);
                    }else {
                        ContentValues values = new ContentValues();
                        values.put("opt_state",Integer.valueOf(1));
                        values.put("sync_state",Integer.valueOf(0));
                        database.update("bookmark", values,"luid="+tempId,null);
                    }
                }
                if(cursor != null){
                    cursor.close();
                }
            } catch (Throwable e) {
                if (cursor != null) {
                    cursor.close();
                }
            }
            finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            // Counts one user deletion for each id processed, whether or not its row was found,
            // and again inside each recursive call: a forced delete of a folder with two children
            // adds 3. apply writes the preference asynchronously.
            if(!isSyncing){
                SharedPreferences sharedPreferences = ContextHolder.getContext().getSharedPreferences("bookmark_info_preference", 0);
                int deletedCount = 1 + sharedPreferences.getInt("delete_by_user_count", 0);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("delete_by_user_count", deletedCount);
                editor.apply();
            }
        }
    }

    /**
     * Collects the luid of every child row, soft-deleted ones included, skipping ids of 0 or
     * below. The list is empty when the query fails or nothing matches.
     */
    private ArrayList<Long> getChildIds(long parentId) {
        ArrayList<Long> idList = new ArrayList<Long>();
        Cursor cursor = null;
        try {
            cursor = database.query("bookmark", new String[] {
                    "luid"
            }, (new StringBuilder()).append("parent_id=").append(parentId).toString(), null, null, null, null);
        } catch (Exception e) {
        }

        if(cursor != null && cursor.moveToFirst()){
            do {
                long childId = cursor.getLong(0);
                if (childId > 0L) {
                    idList.add(Long.valueOf(childId));
                }
            }
            while (cursor.moveToNext());
        }

        if(cursor != null){
            cursor.close();
        }
        return idList;
    }

    /**
     * Returns -1 when the row is missing or the update throws, and 0 otherwise, including when
     * nothing changed.
     */
    public final int renameBookmark(long id, String newTitle) {
        int status ;
        BookmarkFolder bookmarkFolder= getBookmark(id);
        if(bookmarkFolder ==null){
            return -1;
        }
        boolean titleChanged = bookmarkFolder.setTitle(newTitle);
        // The url takes the new title as well, the same value getFolders shows as a folder's url.
        // The write is skipped only when neither setter returns true.
        boolean urlChanged = bookmarkFolder.setUrl(newTitle);
        if(!(urlChanged || titleChanged)){
            return 0;
        }
        status = 0;
        ContentValues values = toContentValues(bookmarkFolder);
        try {
            database.update("bookmark", values,"luid=" + id,null);
        } catch (Exception e) {
            status = -1;
        }
        String path = bookmarkFolder.path;
        StringBuilder sb = new StringBuilder();
        // Children's path is MARKER + own path + MARKER + new title. An empty own path drops the
        // middle part; a stored path already begins with MARKER, so it is not added twice.
        if (StringUtils.isEmpty(path) || !path.startsWith(BookmarkConstants.MARKER)) {
            sb.append(BookmarkConstants.MARKER);
        }
        if (StringUtils.isEmpty(path)) {
            sb.append(newTitle);
        } else {
            sb.append(path).append(BookmarkConstants.MARKER).append(newTitle);
        }
        updateChildPaths(id, sb.toString());
        return status;
    }

    /**
     * Gives each non-deleted child of id the path parentTitle and saves it, then recurses into
     * child folders with parentTitle + MARKER + title, or just the title when parentTitle is
     * empty. Example: renaming a root-level folder to B gives its children the path MARKER+"B",
     * and a child folder C hands MARKER+"B"+MARKER+"C" on to its own children.
     */
    private void updateChildPaths(long id, String parentTitle) {
        ArrayList<BookmarkFolder> childList;
        BookmarkFolder folder;

        childList = getChildNodes(id);
        if ( childList.isEmpty()){
            return ;
        }
        Iterator iterator = childList.iterator();
        while ( iterator != null && iterator.hasNext()){
            folder = (BookmarkFolder)iterator.next();
            // When setPath returns false the child is skipped together with its whole subtree.
            if(!folder.setPath(parentTitle)){
                continue;
            }
            // id is reused for the child's luid; the parent's id is no longer needed once
            // childList is loaded.
            id = folder.getId();
            ContentValues values = toContentValues(folder);
            try {
                database.update("bookmark", values,"luid="+id,null);
            } catch (Exception e) {
            }

            if(folder.folder == 1){
                updateChildPaths(id, "".equals(parentTitle) ? folder.title : parentTitle + BookmarkConstants.MARKER + folder.title);
            }
        }
    }

    /**
     * Loads every non-deleted child of parentId as BookmarkFolder, in order_index order with newer
     * rows first on ties. getInsertPosition, assignOrderIndex and updateChildPaths all rely on
     * this sibling order. The list is empty when there are no children or the query fails.
     */
    private ArrayList<BookmarkFolder> getChildNodes(long parentId) {
        Cursor cursor;
        cursor = null;

        try{
            cursor = database.query("bookmark", DEFAULT_COLUMNS, (new StringBuilder()).append("parent_id=").append(parentId).append(" AND opt_state!=1").toString(), null, null, null, "order_index ASC,create_time DESC",null);
        } catch (Exception e) {
        }

        ArrayList<BookmarkFolder> list = new ArrayList<BookmarkFolder>();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                list.add(cursorToNode(cursor));
            } while (cursor.moveToNext());

            if(cursor != null) {
                cursor.close();
            }
            return list;
        }else {
            if(cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * 将书签写回数据库，order_index 为负时先设为最大值
     */
    public final int updateBookmark(BookmarkFolder folder) {
        // Returns -1 for null or when the update throws and 0 otherwise, even if no row matched
        // the id. The clamp below changes index on the caller's own object, and every column from
        // toContentValues is written.
        int status = -1;
        if( folder != null){
            if(folder.index < 0){
                folder.index = 0x7fffffff;
            }
            status = 0;
            try{
                ContentValues values = toContentValues(folder);
                database.update("bookmark",values,"luid=" + folder.getId(),null);
            } catch (Exception e) {
                status = -1;
            }
        }
        return status;
    }

    /**
     * Reads one row by luid, deleted or not. Exactly one matching row is required; otherwise, or
     * on error, the result is null.
     */
    public final BookmarkFolder getBookmark(long id) {
        BookmarkFolder node = null;
        Cursor cursor = null;
        try {
            cursor = database.query("bookmark", DEFAULT_COLUMNS,"luid=" + id,null,null,null,null,null);
            if (cursor == null) {
                return node;
            }

            if(cursor.getCount() == 1 && cursor.moveToNext()){
                node = cursorToNode(cursor);
            }
            try {
                cursor.close();
            } catch (Exception ex) {
            }

        } catch (Exception ex) {
            node = null;
        }

        return node;

    }

    /**
     * Copies only columns present in the cursor. Fields are named after their columns, except id (luid) and
     * index (order_index). toContentValues uses the same mapping.
     */
    private static BookmarkFolder cursorToNode(Cursor cursor) {
        BookmarkFolder folder = new BookmarkFolder();

        int columnIndex = cursor.getColumnIndex("luid");
        if(columnIndex>=0){
            folder.setId(cursor.getLong(columnIndex));
        }

        columnIndex = cursor.getColumnIndex("parent_id");
        if(columnIndex>=0){
            folder.parentId = cursor.getLong(columnIndex);
        }

        columnIndex = cursor.getColumnIndex("guid");
        if(columnIndex>=0){
            folder.setGuid(cursor.getString(columnIndex));
        }

        columnIndex = cursor.getColumnIndex("title");
        if(columnIndex>=0){
            folder.title = cursor.getString(columnIndex);
        }

        columnIndex = cursor.getColumnIndex("url");
        if(columnIndex>=0){
            folder.url = cursor.getString(columnIndex);
        }

        columnIndex = cursor.getColumnIndex("path");
        if(columnIndex>=0){
            folder.path = cursor.getString(columnIndex);
        }

        columnIndex = cursor.getColumnIndex("property");
        if(columnIndex>=0){
            folder.property = cursor.getInt(columnIndex);
        }

        columnIndex = cursor.getColumnIndex("folder");
        if(columnIndex>=0){
            folder.folder = cursor.getInt(columnIndex);
        }

        columnIndex = cursor.getColumnIndex("device_type");
        if(columnIndex>=0){
            folder.setDeviceType(cursor.getString(columnIndex));
        }

        columnIndex = cursor.getColumnIndex("platform");
        if(columnIndex>=0){
            folder.setPlatform(cursor.getString(columnIndex));
        }

        columnIndex = cursor.getColumnIndex("create_time");
        if(columnIndex>=0){
            folder.createTime = cursor.getLong(columnIndex);
        }

        columnIndex = cursor.getColumnIndex("fingerprint");
        if(columnIndex>=0){
            folder.setFingerprint(cursor.getString(columnIndex));
        }

        columnIndex = cursor.getColumnIndex("order_index");
        if(columnIndex>=0){
            folder.index = cursor.getInt(columnIndex);
        }

        // DEFAULT_COLUMNS has no sync_state, so nodes read with it keep the object's default sync
        // state.
        columnIndex = cursor.getColumnIndex("sync_state");
        if(columnIndex>=0){
            folder.setSyncState(cursor.getInt(columnIndex));
        }

        columnIndex = cursor.getColumnIndex("opt_state");
        if(columnIndex>=0){
            folder.setOptState(cursor.getInt(columnIndex));
        }

        columnIndex = cursor.getColumnIndex("modify_flag");
        if(columnIndex>=0){
            folder.setModifyFlag(cursor.getInt(columnIndex));
        }

        return folder;
    }

    /**
     * Pages through rows with sync_state 0, soft-deleted ones included, in luid order: pass the
     * last luid seen as lastBook to get the next page. A negative lastBook starts from 0 and a
     * limit of 0 or less means 512. Returns null when the query fails.
     */
    public final ArrayList<BookmarkFolder> getUnsyncedBookmarks(int lastBook, int limit) {
        Cursor cursor = null;
        int tempLastBook = lastBook;
        int tempLimit = limit;
        if (lastBook < 0){
            tempLastBook = 0;
        }

        if (limit <= 0 ){
            tempLimit = 512;
        }

        try {
            cursor = database.query("bookmark",DEFAULT_COLUMNS,"sync_state=0 AND luid>" + tempLastBook,null,null,null,"luid ASC",String.valueOf(tempLimit));
        } catch (Exception ex) {
        }

        ArrayList<BookmarkFolder> list;
        if(cursor == null){
            return null;
        }

        for (list = new ArrayList<BookmarkFolder>(); cursor.moveToNext(); list.add(cursorToNode(cursor))){
        }
        cursor.close();
        return list;

    }

    /**
     * Builds the column set for insert and update from the folder. luid and ext_int1 are never
     * written, so an update leaves them as they are.
     */
    private static ContentValues toContentValues(BookmarkFolder bookmarkFolder) {

        ContentValues values = new ContentValues();
        values.put("title", bookmarkFolder.title);
        values.put("url", bookmarkFolder.url);
        values.put("path", bookmarkFolder.path);
        values.put("property", Integer.valueOf(bookmarkFolder.property));
        values.put("folder", Integer.valueOf(bookmarkFolder.folder));
        values.put("create_time", Long.valueOf(bookmarkFolder.createTime));

        values.put("device_type", bookmarkFolder.getDeviceType());
        values.put("platform", bookmarkFolder.getPlatform());
        String str = bookmarkFolder.getFingerprint();

        // An empty fingerprint is computed from url, path, folder flag and device type; the value
        // goes only into the row and is not stored back on the folder object.
        values.put("fingerprint", StringUtils.isEmpty(str) ? BookmarkFormatter.createFingerprint(bookmarkFolder.url, bookmarkFolder.path, bookmarkFolder.folder, bookmarkFolder.getDeviceType()) : str);
        values.put("guid", bookmarkFolder.getGuid());
        values.put("order_index", Integer.valueOf(bookmarkFolder.index));
        values.put("sync_state", Integer.valueOf(bookmarkFolder.getSyncState()));
        values.put("opt_state", Integer.valueOf(bookmarkFolder.getOptState()));
        values.put("modify_flag", Integer.valueOf(bookmarkFolder.getModifyFlag()));
        values.put("parent_id", Long.valueOf(bookmarkFolder.parentId));
        return values;
    }
    /**
     * Finds the single row, deleted or not, with this fingerprint. The result is null for an empty
     * key, no match, more than one match or a failed query.
     */
    public final BookmarkFolder getBookmarkByFingerprint(String fingerprint){
        BookmarkFolder node = null;
        Cursor cursor = null;
        if (StringUtils.isEmpty(fingerprint)) {
            return node;
        }
        try {
            cursor = database.query("bookmark", DEFAULT_COLUMNS,"fingerprint=?",new String[] {
                    fingerprint
            },null,null,null,null);
        } catch (Exception ex) {
        }

        if(cursor != null){
            if(cursor.getCount() == 1 && cursor.moveToNext()){
                node = cursorToNode(cursor);
            }
            cursor.close();
        }

        return node;
    }

    /**
     * Same rules as the fingerprint lookup, but guid is not checked for emptiness first.
     */
    public final BookmarkFolder getBookmarkByGuid(String guid){
        BookmarkFolder node = null;
        Cursor cursor = null;

        try {
            cursor = database.query("bookmark", DEFAULT_COLUMNS,"guid=?",new String[] {
                    guid
            },null,null,null,null);
        } catch (Exception ex) {
        }

        if(cursor != null){
            if(cursor.getCount() == 1 && cursor.moveToNext()){
                node = cursorToNode(cursor);
            }
            cursor.close();
        }

        return node;
    }

    /**
     * Returns up to 512 non-deleted regular (property 1) rows in luid order, folders and entries
     * under any parent; parent_id is not filtered.
     */
    public final ArrayList<BookmarkFolder> getTopLevelBookmarks() {
        Cursor cursor = null;
        ArrayList<BookmarkFolder>  list = new ArrayList<BookmarkFolder>();
        try {
            cursor = database.query("bookmark",DEFAULT_COLUMNS,"opt_state!=1 AND property=1",null, null, null, "luid ASC",String.valueOf(512));
            if (cursor == null || !cursor.moveToFirst()){
                return list;
            }
            do {

                list.add(cursorToNode(cursor));
            } while (cursor.moveToNext());

        } catch (Exception ex) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }
        return list;
    }

    /**
     * Like the query above without the property filter, so the kind 2 and kind 3 rows made by
     * ensureSpecialFolders are included; still capped at 512 rows.
     */
    public final ArrayList<BookmarkFolder> getAllBookmarks() {
        Cursor cursor = null;
        ArrayList<BookmarkFolder>  list = new ArrayList<BookmarkFolder>();

        try {
            cursor = database.query("bookmark",DEFAULT_COLUMNS,"opt_state!=1",null, null, null, "luid ASC",String.valueOf(512));
            if (cursor == null){
                return list;
            }
            if (!cursor.moveToFirst()){
                return list;
            }

            do {
                list.add(cursorToNode(cursor));
            } while (cursor.moveToNext());
        } catch (Exception ex) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }
        return list;
    }


    /**
     * Same rows as getAllBookmarks, mapped to BookmarkItem with create_time and order_index but no
     * depth; path stays as stored.
     */
    public final ArrayList<BookmarkItem> getAllBookmarkItems() {
        Cursor query = null;
        ArrayList<BookmarkItem> list = new ArrayList<BookmarkItem>();
        try {
            query = database.query("bookmark", DEFAULT_COLUMNS, "opt_state!=1", null, null, null, "luid ASC", String.valueOf(512));
            if (query == null) {
                return list;
            }
            if (query.moveToFirst()) {
                while (true) {
                    BookmarkItem bookmarkItem = new BookmarkItem();
                    int columnIndex = query.getColumnIndex("luid");
                    if (columnIndex >= 0) {
                        bookmarkItem.id = query.getInt(columnIndex);
                    }
                    columnIndex = query.getColumnIndex("parent_id");
                    if (columnIndex >= 0) {
                        bookmarkItem.parentId = query.getInt(columnIndex);
                    }
                    columnIndex = query.getColumnIndex("title");
                    if (columnIndex >= 0) {
                        bookmarkItem.title = query.getString(columnIndex);
                    }
                    columnIndex = query.getColumnIndex("url");
                    if (columnIndex >= 0) {
                        bookmarkItem.url = query.getString(columnIndex);
                    }
                    columnIndex = query.getColumnIndex("path");
                    if (columnIndex >= 0) {
                        bookmarkItem.path = query.getString(columnIndex);
                    }
                    columnIndex = query.getColumnIndex("property");
                    if (columnIndex >= 0) {
                        bookmarkItem.property = query.getInt(columnIndex);
                    }
                    columnIndex = query.getColumnIndex("device_type");
                    if (columnIndex >= 0) {
                        bookmarkItem.deviceType = query.getString(columnIndex);
                    }
                    columnIndex = query.getColumnIndex("create_time");
                    if (columnIndex >= 0) {
                        bookmarkItem.createTime = query.getLong(columnIndex);
                    }
                    columnIndex = query.getColumnIndex("order_index");
                    if (columnIndex >= 0) {
                        bookmarkItem.orderIndex = query.getInt(columnIndex);
                    }
                    // folder is read without the column check used for the others; DEFAULT_COLUMNS
                    // includes it.
                    bookmarkItem.folder = query.getInt(query.getColumnIndex("folder"));
                    list.add(bookmarkItem);
                    if (query.moveToNext()) {

                    } else {
                        break;
                    }
                }
            }
        } catch (Exception ex) {
             return list;
        } finally {
            if (query != null) {
                query.close();
            }

        }
        return list;
    }

    /**
     * One page of up to 512 non-deleted rows with luid above id; pass the last luid returned to
     * get the next page.
     */
    public final ArrayList<BookmarkFolder> getBookmarksAfter(long id) {
        Cursor cursor = null;
        ArrayList<BookmarkFolder>  list = new ArrayList<BookmarkFolder>();
        try {
            cursor = database.query("bookmark",DEFAULT_COLUMNS,"opt_state!=1 AND luid>" + id,null, null, null, "luid ASC",String.valueOf(512));
            if (cursor == null || !cursor.moveToFirst()){
                return list;
            }
            do {

                list.add(cursorToNode(cursor));
            } while (cursor.moveToNext());

        } catch (Exception ex) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }
        return list;



    }

    /**
     * Returns the regular, non-deleted folder marked with ext_int1 = 1000, built the way
     * getFolders builds its items (url equal to title, depth from path). With no such folder, more
     * than one, or a failed query, it returns getRootFolder() instead, so the result is never
     * null.
     */
    public final BookmarkItem getSpecialFolder(){
    BookmarkItem folder = null;
    Cursor cursor;
    try {
        cursor = database.query("bookmark",DEFAULT_COLUMNS,"property=1 AND opt_state!=1 AND folder=1 AND ext_int1=1000",null,null,null,null,null);
        if(cursor == null){
            return getRootFolder();
        }
        if(cursor.moveToFirst() && 1 == cursor.getCount()){
            folder = new BookmarkItem();
            folder.id = cursor.getInt(cursor.getColumnIndex("luid"));
            folder.parentId = cursor.getInt(cursor.getColumnIndex("parent_id"));
            folder.title = cursor.getString(cursor.getColumnIndex("title"));
            folder.url = folder.title;
            folder.folder = 1;
            folder.deviceType = cursor.getString(cursor.getColumnIndex("device_type"));
            folder.property = cursor.getInt(cursor.getColumnIndex("property"));
            folder.path = cursor.getString(cursor.getColumnIndex("path"));
            folder.depth = getDepth(folder.path);
        }
    }catch (Throwable throwable){
        return getRootFolder();
    }
    try {
        cursor.close();
    }catch (Throwable throwable){
    }
        if(folder == null){
            return getRootFolder();
        }
    return folder;
}

    /**
     * Bounds-checked get for the ordering code: an index below 0 or at or past the end gives null,
     * which callers treat as no neighbour.
     */
    private static Object getListItem(ArrayList<?> list, int index) {
        if(list == null || index < 0 || index >= list.size()){
            return null;
        }
        return list.get(index);
    }

    /**
     * 获取收藏总数
     */
    public final int getBookmarkCount(){
        // Counts non-deleted non-folder rows of every property; 0 when the query fails or returns
        // no cursor.
        int result = 0;
        Cursor cursor;
        try {
            cursor = database.query("bookmark",
                    new String[]{"count(*)"},
                    "folder=0 and opt_state!=1",
                    null, null, null, null);
            if (cursor != null) {
                result = cursor.moveToFirst() ? cursor.getInt(0) : 0;
                cursor.close();
            }
        } catch (Throwable e) {
        }
        return result;
    }
}

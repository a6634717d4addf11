/*
 * Observer that scans a full bookmark list for one id and passes the first matching item to the
 * callback. A null or empty list, or no match, calls nothing.
 */
package com.alrivik.feature.bookmark.model;

import java.util.ArrayList;

final class ItemLookupTask  extends BookmarkObserver{

	final BookmarkManager manager;
	final long itemId;
	final ItemCallback callback;
	
	ItemLookupTask(BookmarkManager manager, long id, ItemCallback callback) {
		this.manager = manager;
		this.itemId = id;
		this.callback = callback;
	}

	@Override
	public final void onListUpdated(ArrayList<BookmarkItem> list) {
		if (list != null && list.size() > 0) {
			//compare id;
			final int id = (int) itemId;
			for (BookmarkItem item : list) {
				if (item.id == id) {
					callback.onLoaded(item);
					break;
				}
			}
		}		
	}

}

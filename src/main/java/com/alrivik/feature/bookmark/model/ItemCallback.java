/*
 * Receives the one bookmark item found by an id lookup.
 */
package com.alrivik.feature.bookmark.model;

public interface ItemCallback {

	public void onLoaded(BookmarkItem item);
}

/*
 * Runnable that, when run, asks its manager to restore the default bookmark database.
 */
package com.alrivik.feature.bookmark.model;

final class InitTask implements Runnable {
	
	final BookmarkManager manager;
	
	InitTask(BookmarkManager manager) {
		this.manager = manager;
	}

	@Override
	public final void run() {
		final String path = BookmarkManager.getDbName();
    	manager.requestRestore(path);
	}
}

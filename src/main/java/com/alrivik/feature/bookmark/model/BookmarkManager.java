/*
 * Bookmark storage that runs its database work on one background HandlerThread. Public request
 * methods pack their arguments into a BookmarkEvent and post it to handler as a Message with an
 * operation code. The static handle methods read the event, work through bookmarkDao and report
 * back by calling event.deliver. The singleton constructor starts the thread and posts a restore
 * at the front of the queue, so later requests wait behind it. Results travel in event.resultCode
 * (0 success, -1 failure, -2 url already under that parent, -3 folder title already there),
 * resultId and payload.
 */
package com.alrivik.feature.bookmark.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.HandlerThread;
import android.os.Message;

import com.alrivik.util.debug.AssertUtil;
import com.ucweb.common.util.ContextHolder;
import com.ucweb.common.util.file.FileUtils;
import com.ucweb.common.util.text.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BookmarkManager {
	
	private static final String tag = BookmarkManager.class.getName();
	/**
	 * Lazily created singleton; getInstance is synchronized so concurrent first calls build only
	 * one manager and start only one worker thread.
	 */
	private static BookmarkManager instance;
	private boolean loading = false;
	private boolean syncing = false;
	private int counter = 0;
			
	/**
	 * Bound to the worker thread's looper, so posted messages are handled one at a time away from
	 * the caller's thread.
	 */
	public BookmarkWorkerHandler handler;
	/**
	 * Main database. handleLoadFolder and handleQueryByUrl requeue their request while it is null,
	 * and the count, records and id-by-url queries report -1 or null instead.
	 */
	public BookmarkDao bookmarkDao;
	public static void warmUp() {
	}
	
	private BookmarkManager() {
		
		// Field initializers run before this body, so mWorkerThread already exists even though it
		// is declared below. It must be started before getLooper, which waits until the thread's
		// looper is ready.
		mWorkerThread.start();
		
        handler = new BookmarkWorkerHandler(this, mWorkerThread.getLooper());  
        // The handler has to be created first because the restore is posted through it.
        requestRestore(getDbName());
        
	}
	
    public static synchronized BookmarkManager getInstance() {  
        if (instance == null) {
        	instance = new BookmarkManager();
        }
        return instance;
    }
    
    /**
     * Runs at background priority and is named after the class.
     */
    private HandlerThread mWorkerThread = new HandlerThread(tag,
            android.os.Process.THREAD_PRIORITY_BACKGROUND);
    
    /**
     * Used only by handleImportFile to find the directory that holds the app's database files.
     */
    String dbName = "bookmark.db";
    public static String getDbName() {
		return "bookmark.db";
	}
 
    /**
     * Operation -1, with the path itself as the message object; it is sent ahead of every message
     * already queued.
     */
    public final void requestRestore(String dbPath) {
    	Message msg = Message.obtain();
    	msg.what = -1;
        msg.obj = dbPath;
        handler.sendMessageAtFrontOfQueue(msg);
    }

    /**
     * The new entry goes under the root (parent id 0). The result reaches observer when the handler
     * delivers the event.
     */
    public final void addBookmark(String url, final String title, BookmarkObserver observer) {
    	
    	BookmarkEvent event = new BookmarkEvent();
        event.callback = observer;
        
    	event.parentId = 0L;
    	event.url = url;
    	event.title = title;
    	event.callback = observer;
    	
    	Message msg = Message.obtain();
    	msg.what = 0;
        msg.obj = event;
        
        // Queued at the back, so it runs after the startup restore and any earlier requests.
        handler.sendMessage(msg);
    }
    
    
    /**
     * save a folder entry under parentId. parentId must not be -1
     * flag is the device kind: 1, 2, 3 or 4
     * @param parentId
     * @param name
     * @param flag
     * @param event
     * @return			row id of the folder, the existing id if it is already there. -1 implies failure
     */
    final long saveBookmark(long parentId, String name, int flag, BookmarkEvent event) {
    	BookmarkFolder bm = null; 
    	long rowId = -1L;
    	
		// Every failure below is reported through event, so without one the call returns -1 and
		// changes nothing.
		if (event == null) {
    		return rowId;
    	}
    	// A negative parent is rejected with -1; otherwise the result code starts at 0 and later
    	// steps may override it.
    	if (parentId <= -1L) {
    		if (event != null) {
    			event.resultCode = -1;
    		}
    		return rowId;
    	} else {
    		event.resultCode = 0;
    	}
    	
		// Zero or negative flags fall back to 1 (phone); a flag above 4 is kept but gets no device
		// type or states below.
		if (flag <= 0 ) {
			flag = 1;
		}
			
		// An existing folder of that title under the parent is returned with -3 instead of being
		// duplicated. saveUrlChain relies on this: importing ROOT/a/b when a exists reuses a's id
		// as b's parent.
		rowId = bookmarkDao.getFolderIdByTitle(parentId, name);
		
		if (event != null) {
			event.resultId = rowId;
		}
		
		if (rowId != -1) {
			event.resultCode = -3;
			return rowId;				
		}
		
		String path = bookmarkDao.getFullPath(parentId);
		
		// An unresolvable parent path fails with -1 and clears resultId.
		if (path == null) {
			event.resultId = -1L;
			event.resultCode = -1;
			return -1;
		}
		bm = new BookmarkFolder();
    	// handleUpdateBookmark compares the parent id with the requested parent.
    	bm.setParentId(parentId);
    	// Creation time is stored in microseconds, milliseconds multiplied by 1000.
    	long currentTime = System.currentTimeMillis() * 1000;
    	bm.setCreateTime(currentTime);
    	bm.setPlatform("android");
    	
    	bm.setTitle(name);
    	// The path is the parent's full path, which saveUrlChain splits into folder titles.
    	bm.setPath(path);
    	bm.setUrl(name);
    	
    	// Folder 1 marks folder rows; handleAddBookmark uses 0.
    	bm.setFolder(1);
    	bm.setProperty(flag);
    	
    	// Flag 1 creates a local phone folder with both states 0; flags 2, 3 and 4 map to pc, pad
    	// and phone with opt state -1 and sync state 2.
    	if (flag == 1) {
    		bm.setDeviceType("phone");
    		bm.setOptState(0);
    		bm.setSyncState(0);
    		
    	} else if (flag == 3) {
    		bm.setDeviceType("pad");
    		bm.setOptState(-1);
    		bm.setSyncState(2);
    	
    	} else if (flag == 2) {
    		bm.setDeviceType("pc");
    		bm.setOptState(-1);
    		bm.setSyncState(2);
    	
    	} else if (flag == 4) {
    		bm.setDeviceType("phone");
    		bm.setOptState(-1);
    		bm.setSyncState(2);
    	
    	}
    	// The insert position is read before the row exists, and the new id is set on bm before
    	// assignOrderIndex receives it.
    	int nextIndex = bookmarkDao.getInsertPosition(bm);
    	rowId = bookmarkDao.insertBookmark(bm);
    	bm.setId(rowId);
    	bookmarkDao.assignOrderIndex(bm, nextIndex);
		
		 
		
		if (event != null) {
			event.resultId = rowId;
		}
		
		// An insertBookmark result of -1 is reported as failure, with resultId also -1.
		if (rowId == -1L) {
			event.resultCode = -1;
		} 
		return rowId;
    }

    /**
     * event.parentId carries the folder id here. Once bookmarkDao exists the load jumps the
     * queue; before that it waits behind the pending restore.
     */
    public final void loadFolder(long folderId, BookmarkObserver observer) {
    	Message msg = Message.obtain();
    	msg.what = 1;
    	BookmarkEvent event = new BookmarkEvent();
    	event.parentId = folderId;
        event.callback = observer;
        msg.obj = event;
        
        
        if (bookmarkDao != null) {
        	handler.sendMessageAtFrontOfQueue(msg);
        } else {
        	handler.sendMessage(msg);
        }
    }  
   
    /**
     * event.resultId carries the id of the entry to change. arg1 0 is not the force value 1 that
     * handleUpdateBookmark checks, so a clashing url is refused.
     */
    public final void updateBookmark(long itemId, long parentId, String title, String url, BookmarkObserver observer) {
    	
    	BookmarkEvent event = new BookmarkEvent();
        event.resultId = itemId;
        event.parentId = parentId;
    	event.title = title;
    	event.url = url;
    	event.callback = observer;
        
    	Message msg = Message.obtain();
    	msg.what = 4;
    	msg.obj = event;
    	msg.arg1 = 0;
    	handler.sendMessage(msg);
    	
    	
    }
    
    /**
     * Operation 6; the event carries only the observer, as the request has no arguments.
     */
    public final void requestAllBookmarks(BookmarkObserver observer) {
    	
    	BookmarkEvent event = new BookmarkEvent();
    	event.callback = observer;
    	Message msg = Message.obtain();
    	msg.what = 6;
    	msg.obj = event;
    	
    	handler.sendMessage(msg);
	}

   /**
    * Removes all property 1 rows from the main database, then reloads top-level rows from the file
    * named by the payload. A failing delete is ignored so the load still runs, and a non-string
    * payload gives -1. The event is delivered in every case.
    */
   public final void handleRestore(Message msg) {
    	
    	if (!(msg.obj instanceof BookmarkEvent)) {
    		return ;
    	}
    	
    	BookmarkEvent event = (BookmarkEvent) msg.obj;

    	if (event.payload instanceof String) {
    		String dbPath = (String) event.payload;
    		try {
    			bookmarkDao.database.delete("bookmark", "property=1", null);
    		} catch (Throwable e) {
    		}
    		loadBookmarks(dbPath, true, event);	
    	} else {
    		event.resultCode = -1;
    	}
    	event.deliver(msg);
    }
    
 
    /**
     * Opens a second BookmarkDao on dbPath and copies its rows into bookmarkDao; withUrl reads
     * top-level rows, otherwise all rows. Each row gets its folder chain recreated by saveUrlChain
     * and is inserted with opt and sync state 0 unless its url already sits under that parent. The
     * source is closed on every normal exit.
     */
    private void loadBookmarks(String dbPath, boolean withUrl, BookmarkEvent event) {
		
		BookmarkDao dao = new BookmarkDao(dbPath);

		ArrayList<BookmarkFolder> list;
		
		if (withUrl) {
			list = dao.getTopLevelBookmarks();
		} else {
			list = dao.getAllBookmarks();
		}
		
		// An empty source reports -1 and imports nothing.
		if (list.size() == 0) {
			if (event != null) {
				event.resultCode = -1;
			}
			closeDao(dao);
			return ;
		}
		// Fewer than 512 rows is a single batch; otherwise later batches are fetched after the
		// last id seen.
		if (list.size() < 512) {
			for(BookmarkFolder bm : list) {
				if (bm != null) {
					long parentId = saveUrlChain(bm);
					bm.setParentId(parentId);
					// A result at or below 0 means the url is not yet stored under that parent.
					if (bookmarkDao.getIdByParentAndUrl(bm.getParentId(), bm.getUrl()) <= 0) {
						bm.setOptState(0);
						bm.setSyncState(0);
						bookmarkDao.insertBookmark(bm);
					}
				}
			}
			closeDao(dao);
		} else {
			while (true) {
				// Size is taken before the batch is processed, and a batch under 512 is the last.
				// For example, 1200 rows arrive as 512, 512 and 176, and the loop stops after the
				// third; an empty fetch also stops it.
				int size = list.size();
				
				for(BookmarkFolder bm : list) {
					if (bm != null) {
						long parentId = saveUrlChain(bm);
						bm.setParentId(parentId);
						if (bookmarkDao.getIdByParentAndUrl(bm.getParentId(), bm.getUrl()) <= 0) {
							bm.setOptState(0);
							bm.setSyncState(0);
							bookmarkDao.insertBookmark(bm);
						}
					}
				}
				if (size < 512) {
					break;
				}
				size = list.size();
				// The last row's id is the cursor for the next batch.
				long id = list.get(size - 1).getId(); 
				list = dao.getBookmarksAfter(id);
				if (list.size() != 0) {
					continue;
				}
				break;
			}
			closeDao(dao);
		}
	}

    /**
     * Close failures are swallowed so they never change the import result.
     */
    private static void closeDao(BookmarkDao dao) {
    	try {
    		dao.database.close();
    		dao.dbHelper.close();
    	} catch (Throwable e) {
    	}
    }
    
    /**
     * for a bookmark, save all folders of its path. example: path is "ROOT/folder1/folder2/folder3", then
     * folder1, folder2, folder3 should be saved
     * folder1's parent is ROOT, so on
     * @param bm
     * @return		id of the last folder of the path, 0 if the bookmark has no path
     */
    final long saveUrlChain(BookmarkFolder bm) {

    	if (bm == null || StringUtils.isEmpty(bm.getPath())) {
    		return 0L;
    	}
    	String path = bm.getPath();
    	int property = bm.getProperty();
    	if (StringUtils.isEmpty(path)) {
    		return -1L;
    	}
    	
    	// Drops the leading root marker, then splits on MARKER, which String.split treats as a
    	// regular expression.
    	String noRootPath = path.substring(BookmarkConstants.MARKER.length());
    	String[] folders = noRootPath.split(BookmarkConstants.MARKER);
    	long parentId = 0L;
    	// Each folder's id becomes the parent of the next, and a fresh event per call keeps
    	// results apart. Once a step returns -1, every later call gets parent -1 and also returns
    	// -1, so the failure reaches the result.
    	for (String s : folders) {
    		parentId = saveBookmark(parentId, s, property, new BookmarkEvent());
    	}
    	return parentId;
    }

    /**
     * Fetches every entry and lets ItemLookupTask pick out the matching id; callback is not called
     * when none matches.
     */
    public final void getBookmark(long id, ItemCallback callback) {

    	BookmarkObserver task = new ItemLookupTask(this, id, callback);
        requestAllBookmarks(task);
    }
    
    /**
     * Applies an incoming sync record held in the payload. State 2 recreates its folder chain and
     * inserts or refreshes the row. States 0, 1, 3 and 4 act on the stored row with the item's id
     * and fail with -1 if it is absent. Other states change nothing but are still delivered.
     */
    public final void handleSyncBookmark(Message msg) {
    	
    	if (!(msg.obj instanceof BookmarkEvent)) {
    		return;
    	}
    	
    	BookmarkEvent event = (BookmarkEvent) msg.obj;
    	
   		BookmarkFolder item = (BookmarkFolder) event.payload;
    	if (item == null) {
    		event.resultCode = -1;
    		event.deliver(msg);
    		return;
    	}
    	final int syncState = item.getSyncState();

    	if (syncState == 2) {
    		item.setParentId(saveUrlChain(item));
	    			
    		BookmarkFolder before = bookmarkDao.getBookmark(item.getFolder());
    		
	    		if (before == null) {
					item.setSyncState(2);
					bookmarkDao.insertBookmark(item);
				} else {
					// An existing row keeps its content and takes only the index and guid from the
					// item, marked opt -1 and sync 2.
					before.setIndex(item.getIndex());
					before.setGuid(item.getGuid());
					before.setOptState(-1);
					before.setSyncState(2);
					bookmarkDao.updateBookmark(before);
				}
	    		event.deliver(msg);
		    	
    	} else {
    		BookmarkFolder before = bookmarkDao.getBookmark(item.getId());
    		if (before == null) {
				event.resultCode = -1;
				event.deliver(msg);
				return;
	    	}
    		switch(syncState) {
    		// State 0 copies the index, then sets sync state 0 if the content matches or 2 if it
    		// differs.
    		case 0: {
    			before.setIndex(item.getIndex());
    			boolean isEqual = BookmarkFormatter.isSameContent(before, item);
    			if (isEqual) {
    				before.setSyncState(0);
    			} else {
		        	before.setSyncState(2);
		        }
    			bookmarkDao.updateBookmark(before);
    			break;
    		}
    		// State 1 deletes the stored row.
    		case 1: {
    			ArrayList<Long> ids = new ArrayList<Long>();
    			ids.add(before.getId());

    			bookmarkDao.deleteBookmarks(ids, false, true);
    			break;
    		}
    		// States 3 and 4 compare content like state 0 but keep the stored index.
    		case 3:
    		case 4: {

    			boolean isEqual = BookmarkFormatter.isSameContent(before, item);
    			if (isEqual) {
    				before.setSyncState(0);
    			} else {
		        	before.setSyncState(2);
		        }
    			bookmarkDao.updateBookmark(before);
    			break;
    		}
    		}
    		event.deliver(msg);
    	}
    	
    }

    /**
     * A url already present under the parent returns the existing id with -2. An unresolvable
     * parent gives -1. New entries are folder 0, property 1.
     */
    static void handleAddBookmark(BookmarkManager manager, Message msg) {
    	if (msg.obj instanceof BookmarkEvent) {
    		BookmarkEvent event = (BookmarkEvent) msg.obj;
    		long parentId = event.parentId;
    		String url = event.url;
    		String title = event.title;
    		int resultCode = 0;
    		long existingId = manager.bookmarkDao.getIdByParentAndUrl(parentId, url);
    		if (existingId > 0L) {
    			event.resultId = existingId;
    			resultCode = -2;
    		} else {
    			BookmarkDao dao = manager.bookmarkDao;
    			String path = dao.getFullPath(parentId);
    			long rowId;
    			if (path == null) {
    				rowId = -1L;
    			} else {
    				BookmarkFolder bm = new BookmarkFolder();
    				bm.setCreateTime(System.currentTimeMillis() * 1000L);
    				bm.setPath(path);
    				bm.setParentId(parentId);
    				bm.setUrl(url);
    				bm.setTitle(title);
    				bm.setOptState(0);
    				bm.setSyncState(0);
    				bm.setFolder(0);
    				bm.setProperty(1);
    				// Same ordering as saveBookmark: the position is read before the insert, and
    				// the id is set before assignOrderIndex.
    				int nextIndex = dao.getInsertPosition(bm);
    				rowId = dao.insertBookmark(bm);
    				bm.setId(rowId);
    				dao.assignOrderIndex(bm, nextIndex);
    			}
    			// Covers both an unresolvable parent and a failed insert.
    			if (rowId <= -1L) {
    				resultCode = -1;
    			}
    			event.resultId = rowId;
    		}
    		event.resultCode = resultCode;
    		event.deliver(msg);
    	}
    }

    static void handleMarkBookmark(BookmarkManager manager, Message msg) {
    	if (msg.obj instanceof BookmarkEvent) {
    		BookmarkEvent event = (BookmarkEvent) msg.obj;
    		BookmarkDao dao = manager.bookmarkDao;
    		long id = event.resultId;
    		// A failed beginTransaction is ignored, and both updates still run.
    		try {
    			dao.database.beginTransaction();
    		} catch (Throwable e) {
    		}
    		// only one bookmark carries the 1000 marker at a time
    		dao.database.execSQL("update bookmark set ext_int1 = null where ext_int1 = 1000");
    		String sql = "update bookmark set ext_int1 = 1000 where luid = " + id;
    		dao.database.execSQL(sql);
    		// Marking the transaction successful before ending it commits the clear and the set
    		// together.
    		try {
    			dao.database.setTransactionSuccessful();
    			dao.database.endTransaction();
    		} catch (Throwable e) {
    		}
    		event.deliver(msg);
    	}
    }

    static void handleQueryMarkedItem(BookmarkManager manager, Message msg) {
    	if (msg.obj instanceof BookmarkEvent) {
    		BookmarkEvent event = (BookmarkEvent) msg.obj;
    		// The marked entry is what getSpecialFolder returns, and it goes back as the payload.
    		BookmarkItem item = manager.bookmarkDao.getSpecialFolder();
    		AssertUtil.assertNotNull(item);
    		event.payload = item;
    		event.deliver(msg);
    	}
    }

    /**
     * Folders added this way are always property 1.
     */
    static void handleAddFolder(BookmarkManager manager, Message msg) {
    	if (msg.obj instanceof BookmarkEvent) {
    		BookmarkEvent event = (BookmarkEvent) msg.obj;
    		// saveBookmark fills resultCode and resultId, including the existing id with -3 for a
    		// duplicate title.
    		manager.saveBookmark(event.parentId, event.title, 1, event);
    		event.deliver(msg);
    	}
    }

    static void handleUpdateBookmark(BookmarkManager manager, Message msg) {
    	if (msg.obj instanceof BookmarkEvent) {
    		// arg1 equal to 1 forces the update past the url clash check.
    		boolean force = msg.arg1 == 1;
    		BookmarkEvent event = (BookmarkEvent) msg.obj;
    		int resultCode;
    		update: {
    			long existingId;
    			// A clash means the url is found under the target parent on a different entry.
    			// Editing id 7 to a url stored at id 9 gives -2, while a url found at id 7 itself
    			// passes.
    			if (!force && (existingId = manager.bookmarkDao.getIdByParentAndUrl(event.parentId, event.url)) != -1L
    					&& existingId != event.resultId) {
    				resultCode = -2;
    			} else {
    				BookmarkDao dao = manager.bookmarkDao;
    				long id = event.resultId;
    				long parentId = event.parentId;
    				String url = event.url;
    				String title = event.title;
    				BookmarkFolder bm = dao.getBookmark(id);
    				boolean moved = false;
    				if (bm == null) {
    					resultCode = -1;
    				} else {
    					boolean pathChanged = false;
    					// A changed parent needs the new parent's path; if it cannot be resolved,
    					// the labeled block is left with -1 and no reorder.
    					if (bm.getParentId() != parentId) {
    						moved = true;
    						String path = dao.getFullPath(parentId);
    						if (path == null) {
    							resultCode = -1;
    							break update;
    						}
    						pathChanged = bm.setPath(path);
    					}
    					// Each setter is the left operand so it always runs; placed on the right,
    					// || would skip it once an earlier flag is true.
    					boolean urlChanged = bm.setUrl(url) || pathChanged;
    					boolean changed = bm.setTitle(title) || urlChanged;
    					bm.setParentId(parentId);
    					// Unchanged fields skip the write and report 0; otherwise the return value
    					// of updateBookmark becomes the result.
    					if (changed) {
    						resultCode = dao.updateBookmark(bm);
    					} else {
    						resultCode = 0;
    					}
    				}
    				// A moved entry is reordered even when nothing else changed, at the position
    				// getInsertPosition gives in its new parent.
    				if (moved) {
    					dao.assignOrderIndex(bm, dao.getInsertPosition(bm));
    				}
    			}
    		}
    		event.resultCode = resultCode;
    		event.deliver(msg);
    	}
    }

    static void handleRequestAll(BookmarkManager manager, Message msg) {
    	if (msg.obj instanceof BookmarkEvent) {
    		BookmarkEvent event = (BookmarkEvent) msg.obj;
    		ArrayList<BookmarkItem> list = manager.bookmarkDao.getAllBookmarkItems();
    		// The root folder is prepended at index 0, so the payload list is never empty.
    		list.add(0, BookmarkDao.getRootFolder());
    		event.payload = list;
    		event.deliver(msg);
    	}
    }

    static void handleDeleteBookmarks(BookmarkManager manager, Message msg) {
    	if (msg.obj instanceof BookmarkEvent) {
    		BookmarkEvent event = (BookmarkEvent) msg.obj;
    		// A payload that is not a list deletes nothing but is still delivered.
    		if (event.payload instanceof ArrayList) {
    			ArrayList ids = (ArrayList) event.payload;
    			// The dao gets a shallow copy, so the caller's id list is not the one it receives.
    			manager.bookmarkDao.deleteBookmarks((ArrayList) ids.clone(), true, false);
    		}
    		event.deliver(msg);
    	}
    }

    static void handleDeleteByUrl(BookmarkManager manager, Message msg) {
    	if (msg.obj instanceof BookmarkEvent) {
    		BookmarkEvent event = (BookmarkEvent) msg.obj;
    		BookmarkDao dao = manager.bookmarkDao;
    		String url = event.url;
    		try {
    			// Matches only property 1 rows with this url, bound as a selection argument.
    			Cursor cursor = dao.database.query("bookmark", new String[]{"luid", "guid"}, "url=? AND property=1",
    					new String[]{url}, null, null, null);
    			if (cursor != null && cursor.moveToFirst()) {
    				do {
    					long id = cursor.getLong(cursor.getColumnIndex("luid"));
    					// entries never synced are removed, synced ones are marked for deletion
    					if (StringUtils.isEmpty(cursor.getString(cursor.getColumnIndex("guid")))) {
    						dao.database.delete("bookmark", "luid=" + id, null);
    					} else {
    						ContentValues values = new ContentValues();
    						values.put("opt_state", Integer.valueOf(1));
    						values.put("sync_state", Integer.valueOf(0));
    						dao.database.update("bookmark", values, "luid=" + id, null);
    					}
    				} while (cursor.moveToNext());
    				cursor.close();
    			} else if (cursor != null) {
    				cursor.close();
    			}
    		} catch (Throwable e) {
    		}
    		// Delivered whether or not the query and writes succeeded.
    		event.deliver(msg);
    	}
    }

    static void handleRenameFolder(BookmarkManager manager, Message msg) {
    	if (msg.obj instanceof BookmarkEvent) {
    		BookmarkEvent event = (BookmarkEvent) msg.obj;
    		// -3 when a folder with the new title already exists under event.parentId; otherwise
    		// the rename's return value is the result.
    		if (manager.bookmarkDao.getFolderIdByTitle(event.parentId, event.title) != -1L) {
    			event.resultCode = -3;
    		} else {
    			event.resultCode = manager.bookmarkDao.renameBookmark(event.resultId, event.title);
    		}
    		event.deliver(msg);
    	}
    }

    static void handleMoveBookmark(BookmarkManager manager, Message msg) {
    	if (msg.obj instanceof BookmarkEvent) {
    		BookmarkEvent event = (BookmarkEvent) msg.obj;
    		// The target position comes in arg2.
    		int toIndex = msg.arg2;
    		BookmarkDao dao = manager.bookmarkDao;
    		BookmarkFolder bm = dao.getBookmark(event.resultId);
    		// A missing row is left alone, and the assertion below then flags it.
    		if (bm != null) {
    			dao.assignOrderIndex(bm, toIndex);
    		}
    		AssertUtil.assertNotNull(bm);
    		event.deliver(msg);
    	}
    }

    static void handleCheckBookmarked(BookmarkManager manager, Message msg) {
    	if (msg.obj instanceof BookmarkEvent) {
    		BookmarkEvent event = (BookmarkEvent) msg.obj;
    		// Returns only maps whose state disagrees with the database, with the state flipped in
    		// place. State 0 for a stored url becomes 1, state 1 for an unknown url becomes 0, and
    		// maps that already agree are left out.
    		List result = new ArrayList<>();
    		if (event.payload instanceof List) {
    			List items = (List) event.payload;
    			for (int i = 0; i < items.size(); i++) {
    				HashMap map = (HashMap) items.get(i);
    				if (map != null) {
    					// key 1 holds the url, key 5 the bookmarked state
    					long id = manager.bookmarkDao.getIdByUrl(map.get(Integer.valueOf(1)).toString());
    					int state = Integer.parseInt(map.get(Integer.valueOf(5)).toString());
    					if (id != -1L && state == 0) {
    						map.put(5, 1);
    						result.add(map);
    					} else if (id == -1L && state == 1) {
    						map.put(5, 0);
    						result.add(map);
    					}
    				}
    			}
    		}
    		event.payload = result;
    		event.deliver(msg);
    	}
    }

    static void handleImport(BookmarkManager manager, Message msg) {
    	if (msg.obj instanceof BookmarkEvent) {
    		BookmarkEvent event = (BookmarkEvent) msg.obj;
    		if (event.payload instanceof String) {
    			// Unlike handleRestore, nothing is deleted first; top-level rows are merged in.
    			manager.loadBookmarks((String) event.payload, true, event);
    		} else {
    			event.resultCode = -1;
    		}
    		event.deliver(msg);
    	}
    }

    static void handleQueryCount(BookmarkManager manager, Message msg) {
    	try {
    		if (msg.obj instanceof BookmarkEvent) {
    			BookmarkEvent event = (BookmarkEvent) msg.obj;
    			// bookmarkDao null reports -1. If an exception is thrown, the event is not delivered.
    			event.payload = manager.bookmarkDao != null ? manager.bookmarkDao.getBookmarkCount() : -1;
    			event.deliver(msg);
    		}
    	} catch (Throwable e) {
    	}
    }

    static void handleQueryRecords(BookmarkManager manager, Message msg) {
    	try {
    		if (msg.obj instanceof BookmarkEvent) {
    			BookmarkEvent event = (BookmarkEvent) msg.obj;
    			// Delivers null while the database is not open; an exception skips delivery.
    			event.payload = manager.bookmarkDao != null ? manager.bookmarkDao.getFolders() : null;
    			event.deliver(msg);
    		}
    	} catch (Throwable e) {
    	}
    }

    static void handleQueryIdByUrl(BookmarkManager manager, Message msg) {
    	try {
    		if (msg.obj instanceof BookmarkEvent) {
    			BookmarkEvent event = (BookmarkEvent) msg.obj;
    			// Gives -1 while the database is not open.
    			event.payload = manager.bookmarkDao != null ? manager.bookmarkDao.getIdByUrl(event.url) : -1L;
    			event.deliver(msg);
    		}
    	} catch (Throwable e) {
    	}
    }

    static void handleLoadFolder(BookmarkManager manager, Message msg) {
    	if (msg.obj instanceof BookmarkEvent) {
    		if (manager.bookmarkDao != null) {
    			BookmarkEvent event = (BookmarkEvent) msg.obj;
    			long id = event.parentId;
    			event.payload = manager.bookmarkDao.getChildFolders(id);
    			event.deliver(msg);
    		} else {
    			// database not ready yet, queue the request again
    			Message retry = Message.obtain(msg);
    			manager.handler.sendMessage(retry);
    		}
    	}
    }

    static void handleQueryByUrl(BookmarkManager manager, Message msg) {
    	if (msg.obj instanceof BookmarkEvent) {
    		if (manager.bookmarkDao != null) {
    			BookmarkEvent event = (BookmarkEvent) msg.obj;
    			// The payload holds the search url on entry and the search result on return.
    			String url = (String) event.payload;
    			event.payload = manager.bookmarkDao.searchBookmarks(url);
    			event.deliver(msg);
    		} else {
    			// database not ready yet, queue the request again
    			Message retry = Message.obtain(msg);
    			manager.handler.sendMessage(retry);
    		}
    	}
    }

    /**
     * Copies the file at the payload path next to the main database, imports all its rows, then
     * deletes the copy. Paths ending in aucf report success without importing. An empty path, one
     * with no slash, or a read failure gives -1.
     */
    static void handleImportFile(BookmarkManager manager, Message msg) {
    	if (msg.obj instanceof BookmarkEvent) {
    		BookmarkEvent event = (BookmarkEvent) msg.obj;
    		String path = (String) event.payload;
    		if (StringUtils.isEmpty(path)) {
    			event.resultCode = -1;
    			event.deliver(msg);
    		} else {
    			if (path.endsWith("aucf")) {
    				event.resultCode = 0;
    				event.deliver(msg);
    				return;
    			}
    			int lastIndexOf = path.lastIndexOf("/");
    			if (lastIndexOf != -1) {
    				lastIndexOf++;
    				String fileName = path.substring(lastIndexOf);
    				File file = new File(ContextHolder.getContext().getDatabasePath(manager.dbName).getParent() + "/" + fileName);
    				// A name already taken in that directory is replaced by the current time in
    				// milliseconds plus .db.
    				if (file.exists()) {
    					fileName = System.currentTimeMillis() + ".db";
    					file = new File(ContextHolder.getContext().getDatabasePath(manager.dbName).getParent() + "/" + fileName);
    				}
    				try {
    					byte[] data = FileUtils.readBytes(new File(path));
    					AssertUtil.assertNotNull(data);
    					if (data != null) {
    						FileUtils.writeBytes(file, data, 0, data.length, true);
    					}
    				} catch (Exception e) {
    					event.resultCode = -1;
    					event.deliver(msg);
    					return;
    				}
    				// loadBookmarks receives only the copy's file name.
    				manager.loadBookmarks(fileName, false, event);
    				file.delete();
    				event.deliver(msg);
    			} else {
    				event.resultCode = -1;
    				event.deliver(msg);
    			}
    		}
    	}
    }
    
 
}

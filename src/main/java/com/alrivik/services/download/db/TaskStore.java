/*
 * The first load opens the database and fills the list from the task table, oldest create_time
 * first. Lookups match on DownloadTask.id, and the lowest index wins.
 */
package com.alrivik.services.download.db;

import android.database.Cursor;

import com.alrivik.services.download.DownloadRequest;
import com.alrivik.services.download.DownloadTask;
import com.ucweb.common.util.AppContext;

import java.util.ArrayList;

/**
 * The download tasks in memory, read once from the "task" table. Lookups search the list only,
 * so the same DownloadTask objects are handed out for the whole run.
 */
public final class TaskStore {
    public ArrayList<DownloadTask> tasks = new ArrayList<>();
    public TaskDatabase database;
    private boolean loaded;

    public TaskStore() {
    }

    public synchronized void load() {
        // Created here rather than in the constructor, so building a TaskStore touches no disk.
        if (database == null) {
            database = new TaskDatabase(AppContext.getContext());
        }
        if (loaded) {
            return;
        }
        // Set before reading, so any later call returns at once.
        loaded = true;
        Cursor cursor = database.db.query("task", null, null, null, null, null, "create_time");
        try {
            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
                // Skips ids already in the list, such as a task added before load ran, so that id
                // is not listed twice and the existing object is kept.
                if (contains(id)) {
                    continue;
                }
                DownloadRequest request = new DownloadRequest();
                request.url = cursor.getString(cursor.getColumnIndexOrThrow("url"));
                request.fileName = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                request.filePath = cursor.getString(cursor.getColumnIndexOrThrow("path"));
                request.mimeType = cursor.getString(cursor.getColumnIndexOrThrow("mimetype"));
                request.refUrl = cursor.getString(cursor.getColumnIndexOrThrow("refurl"));
                // Columns are read by name, so column order does not matter; getColumnIndexOrThrow
                // throws if a column is missing.
                tasks.add(new DownloadTask(id, request.build(), cursor.getLong(cursor.getColumnIndexOrThrow("create_time"))));
            }
        } finally {
            // Runs even when a column lookup throws, so the cursor is always closed.
            cursor.close();
        }
    }

    public boolean contains(int id) {
        return indexOf(id) >= 0;
    }

    public DownloadTask get(int id) {
        int index = indexOf(id);
        // An index of -1 means no task has that id, and it comes back as null.
        return index < 0 ? null : tasks.get(index);
    }

    public int indexOf(int id) {
        for (int i = 0; i < tasks.size(); i++) {
            if (tasks.get(i).id == id) {
                return i;
            }
        }
        return -1;
    }
}

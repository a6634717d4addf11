/*
 * Opens download.db at schema version 1, or creates it, and keeps a writable handle from
 * construction on for TaskStore's queries.
 */
package com.alrivik.services.download.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The "task" table of the download list, one row per download task.
 */
public final class TaskDatabase extends SQLiteOpenHelper {
    public SQLiteDatabase db;

    public TaskDatabase(Context context) {
        super(context, "download.db", null, 1);
        // Opening here runs onCreate on a new file, so the task table exists before any query.
        db = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE task (id INTEGER PRIMARY KEY, title TEXT, url TEXT, path TEXT, mimetype TEXT, refurl TEXT, create_time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }
}

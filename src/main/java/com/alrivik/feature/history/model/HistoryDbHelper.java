/*
 * Opens history.db at schema version 1 and creates the history table on first open. url is the
 * primary key, which is what lets HistoryDao's insert-or-replace keep one row per url. An upgrade
 * changes nothing.
 */
package com.alrivik.feature.history.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the history database and creates its single history table, one row per url.
 */
public final class HistoryDbHelper extends SQLiteOpenHelper {

    public HistoryDbHelper(Context context) {
        super(context, "history.db", null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE history("
                + "url TEXT PRIMARY KEY,"
                + "title TEXT,"
                + "visited_time INTEGER)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }
}

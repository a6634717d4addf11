package com.alrivik.feature.bookmark.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens a bookmark database by file name and creates its single bookmark table.
 */
public final class BookmarkDbHelper extends SQLiteOpenHelper {

    /**
     * Each file name opens its own database.
     */
    public BookmarkDbHelper(Context context, String name) {
        // Version 1 with no cursor factory. onUpgrade does nothing, so raising the version alone
        // changes no table.
        super(context, name, null, 1);
    }

    /**
     * luid is AUTOINCREMENT, so SQLite never hands out the id of a deleted row again.
     */
    @Override
    public final void onCreate(SQLiteDatabase database) {
        // IF NOT EXISTS: imported files already hold the table when they are opened.
        database.execSQL("CREATE TABLE IF NOT EXISTS bookmark("
                + "luid INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "parent_id INTEGER,"
                + "guid TEXT,"
                + "title TEXT,"
                + "url TEXT,"
                + "path TEXT,"
                + "property INTEGER,"
                + "folder INTEGER,"
                + "device_type TEXT,"
                + "platform TEXT,"
                + "create_time INTEGER,"
                + "fingerprint TEXT,"
                + "order_index INTEGER,"
                + "sync_state INTEGER,"
                + "opt_state INTEGER,"
                + "modify_flag INTEGER,"
                + "ext_int1 INTEGER)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }
}

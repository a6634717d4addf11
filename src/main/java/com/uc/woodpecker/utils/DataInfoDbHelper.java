/*
 * Opens UCDataInfo.db through SQLiteOpenHelper. On first creation it builds a UCDataInfo table
 * with an autoincrement id and ver and icondata text columns, then inserts one seed row.
 */
package com.uc.woodpecker.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DataInfoDbHelper extends SQLiteOpenHelper {
    final UCContentProvider provider;

    public DataInfoDbHelper(UCContentProvider provider, Context context) {
        // Schema version 1: raising this number makes onUpgrade run on existing databases.
        super(context, "UCDataInfo.db", null, 1);
        this.provider = provider;
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        database.execSQL("Create table UCDataInfo(_id integer primary key autoincrement,ver TEXT, icondata TEXT );");
        ContentValues contentValues = new ContentValues();
        contentValues.put("ver", "11.0.0.818");
        contentValues.put("icondata", "");
        database.insert("UCDataInfo", null, contentValues);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Upgrades keep no data: every stored row is dropped, and only the seed row comes back
        // through onCreate.
        database.execSQL(" DROP TABLE IF EXISTS UCDataInfo");
        onCreate(database);
    }
}

package com.alrivik.feature.history.model;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * Statements on the history table: record a visit, read all rows, clear them.
 */
public final class HistoryDao {
    final SQLiteDatabase database;

    public HistoryDao(Context context) {
        // Opens the database, which the helper creates with its table on first use.
        database = new HistoryDbHelper(context).getWritableDatabase();
    }

    /**
     * A url already recorded keeps its one row and takes the new title and visit time.
     */
    public final void addHistory(String url, String title) {
        // The url is the primary key, so a repeated url replaces its row. The new visited_time
        // then moves it to the top of getAllHistory.
        database.execSQL("INSERT OR REPLACE INTO history(url, title, visited_time) VALUES (?, ?, ?)",
                new Object[] {url, title, System.currentTimeMillis()});
    }

    /**
     * All rows, the latest visit first.
     */
    public final ArrayList<HistoryItem> getAllHistory() {
        ArrayList<HistoryItem> list = new ArrayList<>();
        // Columns 0 and 1 below follow this projection's order: url, then title.
        Cursor cursor = database.query("history", new String[] {"url", "title"},
                null, null, null, null, "visited_time DESC");
        try {
            while (cursor.moveToNext()) {
                HistoryItem item = new HistoryItem();
                item.url = cursor.getString(0);
                item.title = cursor.getString(1);
                list.add(item);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public final void clearHistory() {
        // A null where clause deletes every row.
        database.delete("history", null, null);
    }
}

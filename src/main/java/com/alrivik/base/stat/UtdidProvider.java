/*
 * Keeps one random UUID per install under a single SharedPreferences key. It is loaded or created
 * on the first call and then cached in the static field for the process.
 */
package com.alrivik.base.stat;

import android.content.Context;
import android.content.SharedPreferences;

import com.ucweb.common.util.AppContext;

import java.util.UUID;

/**
 * Per-install device id: a random UUID made on first use and kept in SharedPreferences.
 */
public final class UtdidProvider {
    private static final String PREFS = "utdid";
    private static final String KEY = "utdid";

    private static String utdid;

    /**
     * Synchronized so that concurrent first calls create and store only one id. apply writes in
     * the background, and later calls return the cached value.
     */
    public static synchronized String getUtdid() {
        if (utdid == null) {
            SharedPreferences prefs = AppContext.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            utdid = prefs.getString(KEY, null);
            // A new id is made only when none is stored; otherwise the saved one is reused on
            // every launch.
            if (utdid == null) {
                utdid = UUID.randomUUID().toString();
                prefs.edit().putString(KEY, utdid).apply();
            }
        }
        return utdid;
    }

    public static void init() {
        getUtdid();
    }
}

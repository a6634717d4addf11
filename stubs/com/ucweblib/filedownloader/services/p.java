/* Stand-in for the maker's file-download engine: its store of download state records, kept in SharedPreferences across runs. */
package com.ucweblib.filedownloader.services;

import android.content.Context;
import android.content.SharedPreferences;

import com.ucweblib.filedownloader.model.b;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class p {
    private static final p instance = new p();
    private final ConcurrentHashMap<Integer, b> models = new ConcurrentHashMap<>();
    private SharedPreferences prefs;

    public static p a() {
        return instance;
    }

    /**
     * Reads the saved records once. A download that was pending or running when the last run
     * ended is paused now.
     */
    public synchronized void load(Context context) {
        if (prefs != null || context == null) {
            return;
        }
        prefs = context.getSharedPreferences("filedownloader", Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            String[] parts = String.valueOf(entry.getValue()).split(",");
            b model = new b(Integer.parseInt(entry.getKey()));
            model.f = Byte.parseByte(parts[0]);
            model.g_3 = Long.parseLong(parts[1]);
            model.h = Long.parseLong(parts[2]);
            model.errorCode = Integer.parseInt(parts[3]);
            if (model.f == 1 || model.f == 3) {
                model.f = -2;
            }
            models.putIfAbsent(model.b, model);
        }
    }

    public b get(int id) {
        return models.get(id);
    }

    public b getOrCreate(int id) {
        b model = models.get(id);
        if (model == null) {
            models.putIfAbsent(id, new b(id));
            model = models.get(id);
        }
        return model;
    }

    /**
     * Saves the record of a status change (progress steps are not saved).
     */
    public void save(b model) {
        SharedPreferences saved = prefs;
        if (saved != null) {
            saved.edit().putString(String.valueOf(model.b),
                    model.f + "," + model.g_3 + "," + model.h + "," + model.errorCode).apply();
        }
    }
}

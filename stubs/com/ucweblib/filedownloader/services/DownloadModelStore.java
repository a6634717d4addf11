/* Stand-in for the maker's file-download engine: its store of download state records, kept in SharedPreferences across runs. */
package com.ucweblib.filedownloader.services;

import android.content.Context;
import android.content.SharedPreferences;

import com.ucweblib.filedownloader.model.DownloadModel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DownloadModelStore {
    private static final DownloadModelStore instance = new DownloadModelStore();
    private final ConcurrentHashMap<Integer, DownloadModel> models = new ConcurrentHashMap<>();
    private SharedPreferences prefs;

    public static DownloadModelStore getInstance() {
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
            DownloadModel model = new DownloadModel(Integer.parseInt(entry.getKey()));
            model.status = Byte.parseByte(parts[0]);
            model.soFar = Long.parseLong(parts[1]);
            model.total = Long.parseLong(parts[2]);
            model.errorCode = Integer.parseInt(parts[3]);
            if (model.status == 1 || model.status == 3) {
                model.status = -2;
            }
            models.putIfAbsent(model.id, model);
        }
    }

    public DownloadModel get(int id) {
        return models.get(id);
    }

    public DownloadModel getOrCreate(int id) {
        DownloadModel model = models.get(id);
        if (model == null) {
            models.putIfAbsent(id, new DownloadModel(id));
            model = models.get(id);
        }
        return model;
    }

    /**
     * Saves the record of a status change (progress steps are not saved).
     */
    public void save(DownloadModel model) {
        SharedPreferences saved = prefs;
        if (saved != null) {
            saved.edit().putString(String.valueOf(model.id),
                    model.status + "," + model.soFar + "," + model.total + "," + model.errorCode).apply();
        }
    }
}

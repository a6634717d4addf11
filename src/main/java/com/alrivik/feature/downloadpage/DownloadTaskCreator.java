package com.alrivik.feature.downloadpage;

import android.content.ContentValues;
import android.content.Context;
import android.webkit.URLUtil;

import com.alrivik.business.stat.StatsHelper;
import com.alrivik.feature.downloadpage.data.DownloadInfo;
import com.alrivik.feature.downloadpage.view.DownloadConfirmDialog;
import com.alrivik.services.download.DownloadTask;
import com.alrivik.services.download.DownloadTaskEntry;
import com.alrivik.services.download.TaskBuilder;
import com.alrivik.services.download.TaskManager;
import com.alrivik.services.download.TaskManagerProvider;
import com.alrivik.services.download.TaskParams;
import com.alrivik.services.download.db.TaskDatabase;
import com.alrivik.services.download.db.TaskStore;
import com.ucweb.common.util.ViewUtils;
import com.ucweblib.filedownloader.util.IdGenerator;

/**
 * Turns the current DownloadInfo into a stored download task and starts it. Fields are set by the
 * handler before each use.
 */
public final class DownloadTaskCreator {
    DownloadConfirmDialog taskView;
    Context context;
    DownloadInfo taskInfo;

    private DownloadTaskCreator() {
    }

    DownloadTaskCreator(byte b) {
        this();
    }

    /**
     * Reuses an existing task when one has the same id, so repeating a request restarts that task
     * instead of adding a duplicate row.
     */
    final void startDownloadTask() {
        DownloadTask task;
        TaskBuilder builder = new TaskBuilder();
        builder.url = this.taskInfo.url;
        builder.fileName = URLUtil.guessFileName(this.taskInfo.url, this.taskInfo.contentDisposition, this.taskInfo.mimeType);
        builder.refUrl = this.taskInfo.refUrl;
        builder.mimeType = this.taskInfo.mimeType;
        TaskParams params = builder.build();
        TaskManager manager = TaskManagerProvider.get();
        ViewUtils.assertNotNull(params);
        if (params == null) {
            task = null;
        } else {
            // The id is derived from url and path, so the same url saved to the same path always
            // maps to one task.
            int taskId = IdGenerator.generateId(params.info.url, params.info.path);
            if (manager.store.contains(taskId)) {
                task = manager.store.get(taskId);
            } else {
                DownloadTaskEntry entry = new DownloadTaskEntry(taskId, params, System.currentTimeMillis());
                TaskStore store = manager.store;
                ViewUtils.assertNotNull(entry);
                ViewUtils.assertFalse(store.contains(entry.id));
                // The store is loaded and checked again before the add, so a task already on disk
                // is not inserted twice into memory or the "task" table.
                store.load();
                if (!store.contains(entry.id)) {
                    store.tasks.add(entry);
                    TaskDatabase database = store.database;
                    ViewUtils.assertNotNull(entry);
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("id", Integer.valueOf(entry.id));
                    contentValues.put("title", entry.title);
                    contentValues.put("url", entry.url);
                    contentValues.put("path", entry.path);
                    contentValues.put("mimetype", entry.mimeType);
                    contentValues.put("refurl", entry.refUrl);
                    contentValues.put("create_time", Long.valueOf(entry.createTime));
                    database.db.insert("task", null, contentValues);
                }
                // Counted as a created task even when the second check found it already present.
                StatsHelper.onEvent("download", "ct_task", new String[0]);
                task = entry;
            }
        }
        task.start();
    }
}

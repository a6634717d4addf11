/*
 * Holds one pending download request (context, info, confirm dialog) and turns it into a stored,
 * started task. startDownloadTask builds a request from the info and derives a task id from the
 * URL and file path. It reuses a stored task with that id, or else adds a new one to the in-memory
 * store and the task table, then starts it. Callers set context and taskInfo first; the handler
 * and both listeners share one instance.
 */
package com.alrivik.feature.downloadpage;

import android.content.ContentValues;
import android.content.Context;
import android.webkit.URLUtil;

import com.alrivik.business.stat.StatsHelper;
import com.alrivik.feature.downloadpage.data.DownloadInfo;
import com.alrivik.ui.dialog2.DownloadDialog;
import com.alrivik.services.download.DownloadTask;
import com.alrivik.services.download.DownloadManager;
import com.alrivik.services.download.DownloadManagerHolder;
import com.alrivik.services.download.DownloadRequest;
import com.alrivik.services.download.DownloadSpec;
import com.alrivik.services.download.db.TaskDatabase;
import com.alrivik.services.download.db.TaskStore;
import com.alrivik.util.debug.AssertUtil;
import com.ucweblib.filedownloader.util.IdGenerator;

public final class DownloadTaskCreator {
    /**
     * Kept across requests and rebuilt only when its base context differs from the current
     * activity.
     */
    DownloadDialog taskView;
    Context context;
    DownloadInfo taskInfo;

    private DownloadTaskCreator() {
    }

    /**
     * Constructor used by DownloadTaskHolder; the byte argument is ignored.
     */
    DownloadTaskCreator(byte b) {
        this();
    }

    final void startDownloadTask() {
        DownloadTask task;
        DownloadRequest builder = new DownloadRequest();
        builder.url = this.taskInfo.url;
        // Guessed from the URL, Content-Disposition and MIME type, matching the title shown in the
        // confirm dialog.
        builder.fileName = URLUtil.guessFileName(this.taskInfo.url, this.taskInfo.contentDisposition, this.taskInfo.mimeType);
        builder.refUrl = this.taskInfo.refUrl;
        builder.mimeType = this.taskInfo.mimeType;
        DownloadSpec params = builder.build();
        DownloadManager manager = DownloadManagerHolder.getManager();
        AssertUtil.assertNotNull(params);
        if (params == null) {
            task = null;
        } else {
            // The same URL and file path give the same id, so a repeated request starts the stored
            // task again instead of adding a second one.
            int taskId = IdGenerator.generateId(params.request.url, params.request.filePath);
            if (manager.store.contains(taskId)) {
                task = manager.store.get(taskId);
            } else {
                DownloadTask entry = new DownloadTask(taskId, params, System.currentTimeMillis());
                TaskStore store = manager.store;
                AssertUtil.assertNotNull(entry);
                AssertUtil.assertFalse(store.contains(entry.id));
                // Reloads before the second contains check, so the insert is decided against the
                // current list.
                store.load();
                if (!store.contains(entry.id)) {
                    store.tasks.add(entry);
                    TaskDatabase database = store.database;
                    AssertUtil.assertNotNull(entry);
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("id", Integer.valueOf(entry.id));
                    contentValues.put("title", entry.title);
                    contentValues.put("url", entry.url);
                    contentValues.put("path", entry.path);
                    contentValues.put("mimetype", entry.mimeType);
                    contentValues.put("refurl", entry.refUrl);
                    contentValues.put("create_time", Long.valueOf(entry.createdAt));
                    // Columns mirror the task's fields; the id column is what deleteTask matches
                    // when removing the row.
                    database.db.insert("task", null, contentValues);
                }
                StatsHelper.onEvent("download", "ct_task", new String[0]);
                task = entry;
            }
        }
        task.start();
    }
}

package com.alrivik.services.download;

import android.content.Context;

import com.alrivik.config.StoragePaths;
import com.alrivik.services.download.db.TaskStore;
import com.alrivik.util.debug.AssertUtil;
import com.ucweblib.filedownloader.b_2;
import com.ucweblib.filedownloader.y;

import java.util.ArrayList;

/**
 * Holds tasks to start later, a TaskStore for lookup by id, and the listener installed by
 * DownloadInitializer.
 */
public final class DownloadManager {
    private com.ucweblib.filedownloader.model.b currentModel;
    private ArrayList<Object> completedTasks;
    public ArrayList<Object> pendingTasks;
    ArrayList<DownloadTask> tasks;
    public TaskStore store;
    b_2 listener;

    DownloadManager() {
        completedTasks = new ArrayList<>();
        pendingTasks = new ArrayList<>();
        tasks = new ArrayList<>();
        store = new TaskStore();
    }

    /**
     * Registers HttpClientFactory with y before the download directory is passed on.
     */
    public static void init(Context ctx) {
        y.a(ctx, new HttpClientFactory());
        com.ucweblib.filedownloader.e.g.b(StoragePaths.getDownloadDir());
    }

    public final void flushPending() {
        ArrayList<Object> list = pendingTasks;
        for (Object item : list) {
        }
    }

    final long getModelValue(int type, int id) {
        long value = 0L;
        if (currentModel == null || currentModel.b != id) {
            currentModel = com.ucweblib.filedownloader.services.p.a().get(id);
        }

        if (currentModel != null) {
            switch (type) {
                case 1:
                    value = currentModel.f;
                    break;
                case 2:
                    value = currentModel.h;
                    break;
                case 3:
                    value = currentModel.g_3;
                    break;
                default:
                    break;
            }
        }
        return value;
    }

    /**
     * Unknown ids do nothing. When y.c() is false, the task is wrapped in a RetryCallback handed
     * to y.a instead of running now.
     */
    public final void startTask(int id) {
        DownloadTask stat = store.get(id);
        AssertUtil.assertNotNull(stat);
        if (stat != null) {
            y.a();
            if (!y.c()) {
                y.a();
                y.b();
                RetryCallback cb = new RetryCallback(this, stat);
                y.a();
                y.a(cb);
            } else {
                executeTask(stat);
            }
        }

    }

    /**
     * Null does nothing. e_3 holds the task so HubAdapter can pass it back to TaskCallbacks.
     */
    static void executeTask(DownloadTask stat) {
        if (stat != null) {
            y.a();
            com.ucweblib.filedownloader.a_2 download = y.a(stat.url).a(stat.path);
            download.o = 500;
            download.e_3 = stat;
            if (com.ucweblib.filedownloader.e.d.a) {
                (new Object[1])[0] = stat;
            }
            download.p = true;
            CallbackHub hub = CallbackHubHolder.getHub();
            // Built once, so all downloads share one adapter.
            if (hub.listener == null) {
                hub.listener = new HubAdapter(hub);
            }
            download.a(hub.listener).d();
        }
    }

    /**
     * Does nothing unless y.c() holds. An id with no matching download is ignored.
     */
    public static void cancelTask(int id) {
        y.a();
        if (y.c()) {
            y.a();
            com.ucweblib.filedownloader.a_2 download = com.ucweblib.filedownloader.f.a().b(id);
            if (download == null) {
                (new Object[1])[0] = id;
            } else {
                download.e();
            }
        }
    }
}

/*
 * Coordinates downloads through FileDownloader. init configures the HTTP client and the download
 * directory. startTask looks up a DownloadTask in the TaskStore and either runs it or defers it
 * until the downloader connects, and executeTask builds the download with the shared HubAdapter.
 * When the downloader is not ready, getModelValue answers status and size queries from a cached
 * download model, while ManagerCallback starts and clears the tasks list on connect.
 */
package com.alrivik.services.download;

import android.content.Context;

import com.alrivik.config.StoragePaths;
import com.alrivik.services.download.db.TaskStore;
import com.alrivik.util.debug.AssertUtil;
import com.ucweblib.filedownloader.ConnectionListener;
import com.ucweblib.filedownloader.FileDownloader;

import java.util.ArrayList;

public final class DownloadManager {
    /**
     * The last model fetched by getModelValue, reused while queries keep asking for the same id.
     */
    private com.ucweblib.filedownloader.model.DownloadModel currentModel;
    private ArrayList<Object> completedTasks;
    public ArrayList<Object> pendingTasks;
    /**
     * Tasks that ManagerCallback.connected starts in order and then clears.
     */
    ArrayList<DownloadTask> tasks;
    public TaskStore store;
    ConnectionListener listener;

    DownloadManager() {
        completedTasks = new ArrayList<>();
        pendingTasks = new ArrayList<>();
        tasks = new ArrayList<>();
        store = new TaskStore();
    }

    /**
     * Registers HttpClientFactory with FileDownloader before the download directory is passed on.
     */
    public static void init(Context ctx) {
        FileDownloader.setup(ctx, new HttpClientFactory());
        com.ucweblib.filedownloader.e.DownloadDir.set(StoragePaths.getDownloadDir());
    }

    public final void flushPending() {
        ArrayList<Object> list = pendingTasks;
        for (Object item : list) {
        }
    }

    /**
     * Type 1 gives the status, 2 the total bytes and 3 the bytes so far, and any other type or an
     * id with no stored model gives 0. Example: with the cache on id 5, getModelValue(2, 7)
     * fetches model 7 and returns its total, and a later call for id 7 reuses that model.
     */
    final long getModelValue(int type, int id) {
        long value = 0L;
        if (currentModel == null || currentModel.id != id) {
            currentModel = com.ucweblib.filedownloader.services.DownloadModelStore.getInstance().get(id);
        }

        if (currentModel != null) {
            switch (type) {
                case 1:
                    value = currentModel.status;
                    break;
                case 2:
                    value = currentModel.total;
                    break;
                case 3:
                    value = currentModel.soFar;
                    break;
                default:
                    break;
            }
        }
        return value;
    }

    /**
     * Unknown ids do nothing. When FileDownloader.isReady() is false, the task is wrapped in a RetryCallback handed
     * to addConnectionListener instead of running now.
     */
    public final void startTask(int id) {
        DownloadTask task = store.get(id);
        AssertUtil.assertNotNull(task);
        if (task != null) {
            FileDownloader.warmUp();
            if (!FileDownloader.isReady()) {
                FileDownloader.warmUp();
                FileDownloader.connect();
                // A new callback is built on each call, so starting the same id twice while
                // disconnected registers two callbacks that each run the task.
                RetryCallback cb = new RetryCallback(this, task);
                FileDownloader.warmUp();
                FileDownloader.addConnectionListener(cb);
            } else {
                executeTask(task);
            }
        }

    }

    /**
     * Null does nothing. The tag holds the task so HubAdapter can pass it back to TaskCallbacks.
     */
    static void executeTask(DownloadTask task) {
        if (task != null) {
            FileDownloader.warmUp();
            com.ucweblib.filedownloader.FileDownload download = FileDownloader.create(task.url).setPath(task.path);
            download.progressIntervalMs = 500;
            download.tag = task;
            if (com.ucweblib.filedownloader.e.DebugSwitch.enabled) {
                (new Object[1])[0] = task;
            }
            download.p = true;
            CallbackHub hub = CallbackHubHolder.getHub();
            // One HubAdapter is created on first use and shared by every later download, so all
            // downloads report to the same callbacks.
            if (hub.listener == null) {
                hub.listener = new HubAdapter(hub);
            }
            download.setListener(hub.listener).start();
        }
    }

    /**
     * Does nothing unless FileDownloader.isReady() holds. An id with no matching download is ignored.
     */
    public static void cancelTask(int id) {
        FileDownloader.warmUp();
        if (FileDownloader.isReady()) {
            FileDownloader.warmUp();
            com.ucweblib.filedownloader.FileDownload download = com.ucweblib.filedownloader.RunningDownloads.getInstance().get(id);
            if (download == null) {
                (new Object[1])[0] = id;
            } else {
                download.pause();
            }
        }
    }
}

/*
 * Drives the download page. On construction it joins the shared storage monitor as a listener,
 * starts the monitor's polling if idle, and adds an observer to the download manager. Storage
 * updates flow from the monitor into onUsageChanged and on to the view's updateProgress. Task
 * actions call into the manager and its task store, changing the in-memory list and the task table
 * together. stopProgressPolling undoes the registrations made in the constructor and is called
 * when the page closes.
 */
package com.alrivik.feature.downloadpage;

import android.webkit.ValueCallback;

import com.alrivik.base.message.MessageDispatcher;
import com.alrivik.base.message.MessageIds;
import com.alrivik.base.util.SystemUtils;
import com.alrivik.ui.window.stack.BaseLayout;
import com.alrivik.ui.window.stack.NavigatorBase;
import com.alrivik.business.stat.StatsHelper;
import com.alrivik.feature.downloadpage.view.util.StorageUsageListener;
import com.alrivik.feature.downloadpage.view.util.StorageUsageMonitor;
import com.alrivik.services.download.DownloadTask;
import com.alrivik.services.download.DownloadManager;
import com.alrivik.services.download.DownloadManagerHolder;
import com.alrivik.services.download.db.TaskStore;
import com.alrivik.util.debug.AssertUtil;
import com.uc.woodpecker.thread.ThreadDispatcher;

import java.util.List;

public final class DownloadPresenterImpl implements DownloadPresenter, StorageUsageListener {
    DownloadManager taskManager;
    /**
     * Written by TaskListLoader and read by TaskListCallbackRunner; it stays null until the first
     * load, which the runner maps to an empty list.
     */
    List<DownloadTask> taskList;
    private DownloadProgressListener progressListener;
    private NavigatorBase window;
    private PresenterObserver observer;

    public DownloadPresenterImpl(DownloadProgressListener downloadProgressListener, NavigatorBase windowManager) {
        this.taskManager = DownloadManagerHolder.getManager();
        this.taskList = null;
        AssertUtil.assertNotNull(downloadProgressListener);
        AssertUtil.assertNotNull(windowManager);
        this.progressListener = downloadProgressListener;
        this.window = windowManager;
        StorageUsageMonitor monitor = StorageUsageMonitor.getInstance();
        // The contains check keeps this instance from being listed twice.
        if (!monitor.listeners.contains(this)) {
            monitor.listeners.add(this);
        }
        StorageUsageMonitor pollingMonitor = StorageUsageMonitor.getInstance();
        // Polling starts only when the flag is clear; removing queued runs before posting leaves a
        // single pending run of the monitor.
        if (!pollingMonitor.running) {
            pollingMonitor.handler.removeCallbacks(pollingMonitor);
            pollingMonitor.handler.post(pollingMonitor);
            pollingMonitor.running = true;
        }
        DownloadManager manager = this.taskManager;
        PresenterObserver presenterObserver = new PresenterObserver(this);
        this.observer = presenterObserver;
        AssertUtil.assertNotNull(presenterObserver);
        // The assertion reports a duplicate in debug checks, and the guard skips the add either
        // way.
        AssertUtil.assertFalse(manager.pendingTasks.contains(presenterObserver), "already exist");
        if (!manager.pendingTasks.contains(presenterObserver)) {
            manager.pendingTasks.add(presenterObserver);
        }
    }

    @Override // com.alrivik.feature.downloadpage.view.util.StorageUsageListener
    public final void onUsageChanged(long totalSize, long freeSize) {
        this.progressListener.updateProgress(totalSize, freeSize);
    }

    @Override // com.alrivik.feature.downloadpage.DownloadPresenter
    public final void loadTasks(ValueCallback valueCallback) {
        // The loader fills taskList and the runner hands it to the callback, so the runner relies
        // on running after the loader.
        ThreadDispatcher.post(3, new TaskListLoader(this), new TaskListCallbackRunner(this, valueCallback));
    }

    @Override // com.alrivik.feature.downloadpage.DownloadPresenter
    public final void deleteTask(int id) {
        DownloadManager manager = this.taskManager;
        // Unknown ids fail the assertion and are otherwise ignored.
        AssertUtil.assertTrue(manager.store.contains(id));
        if (manager.store.contains(id)) {
            // Order: cancel the transfer, delete its file using the stored path, then drop the
            // record.
            DownloadManager.cancelTask(id);
            SystemUtils.ENVIRONMENT.deleteFile(manager.store.get(id).path);
            TaskStore store = manager.store;
            // Reloads before looking up the index, so the removal works on the current list; a
            // negative index skips both removals.
            store.load();
            int index = store.indexOf(id);
            if (index >= 0) {
                store.tasks.remove(index);
                // Deletes the task's row as well, keeping the table in step with the list.
                AssertUtil.assertNotNull(store.database.db.delete("task", "id=" + id, null));
            }
            manager.flushPending();
            StatsHelper.onEvent("download", "rm_task", new String[0]);
        }
    }

    @Override // com.alrivik.feature.downloadpage.DownloadPresenter
    public final void openFile(String path, String mimeType) {
        SystemUtils.ENVIRONMENT.openFile(path, mimeType);
    }

    @Override // com.alrivik.feature.downloadpage.DownloadPresenter
    public final void redownloadTask(int id) {
        this.taskManager.startTask(id);
    }

    @Override // com.alrivik.feature.downloadpage.DownloadPresenter
    public final long[] getProgress() {
        // Order is {totalBytes, freeBytes}; callers read index 0 as total and index 1 as free.
        return new long[]{StorageUsageMonitor.getInstance().totalBytes, StorageUsageMonitor.getInstance().freeBytes};
    }

    @Override // com.alrivik.feature.downloadpage.DownloadPresenter
    public final void stopProgressPolling() {
        StorageUsageMonitor monitor = StorageUsageMonitor.getInstance();
        // Removing the queued run and clearing the flag lets the next presenter start polling
        // again. The page is gone, so this presenter leaves the shared monitor and manager.
        monitor.handler.removeCallbacks(monitor);
        monitor.running = false;
        monitor.listeners.remove(this);
        this.taskManager.pendingTasks.remove(this.observer);
    }

    @Override // com.alrivik.feature.downloadpage.DownloadPresenter
    public final void setLoadingState(boolean loading) {
        // Passes the flag straight to popWindow on the window stack.
        this.window.popWindow(loading);
    }

    @Override // com.alrivik.feature.downloadpage.DownloadPresenter
    public final void close() {
        // Closing is sent as a message, and the handler acts on it.
        MessageDispatcher.getInstance().sendMessage(MessageIds.CLOSE_DOWNLOAD_PAGE);
    }

    @Override // com.alrivik.feature.downloadpage.DownloadPresenter
    public final BaseLayout decorateView(BaseLayout baseLayout) {
        return this.window.decorateWindow(baseLayout);
    }
}

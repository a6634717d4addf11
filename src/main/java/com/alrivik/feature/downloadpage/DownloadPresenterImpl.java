package com.alrivik.feature.downloadpage;

import android.webkit.ValueCallback;

import com.alrivik.base.message.MessageDispatcher;
import com.alrivik.base.message.MessageIds;
import com.alrivik.base.util.SystemUtils;
import com.alrivik.ui.window.stack.BaseLayout;
import com.alrivik.base.window.core.WindowManager;
import com.alrivik.business.stat.StatsHelper;
import com.alrivik.feature.downloadpage.view.storage.StorageListener;
import com.alrivik.feature.downloadpage.view.storage.StorageMonitor;
import com.alrivik.services.download.DownloadTask;
import com.alrivik.services.download.TaskManager;
import com.alrivik.services.download.TaskManagerProvider;
import com.alrivik.services.download.db.TaskStore;
import com.ucweb.common.util.ViewUtils;
import com.ucweb.common.util.thread.ThreadManager;

import java.util.List;

/**
 * Presenter for the download page: loads tasks, deletes and redownloads them, and relays storage
 * totals from the shared monitor.
 */
public final class DownloadPresenterImpl implements DownloadPresenter, StorageListener {
    TaskManager taskManager;
    List<DownloadTask> taskList;
    private DownloadProgressListener progressListener;
    private WindowManager window;

    public DownloadPresenterImpl(DownloadProgressListener downloadProgressListener, WindowManager windowManager) {
        this.taskManager = TaskManagerProvider.get();
        this.taskList = null;
        ViewUtils.assertNotNull(downloadProgressListener);
        ViewUtils.assertNotNull(windowManager);
        this.progressListener = downloadProgressListener;
        this.window = windowManager;
        StorageMonitor monitor = StorageMonitor.getInstance();
        // The monitor is shared, so the presenter registers only if it is not already listening.
        if (!monitor.listeners.contains(this)) {
            monitor.listeners.add(this);
        }
        StorageMonitor pollingMonitor = StorageMonitor.getInstance();
        // Polling starts only when it is stopped; any queued run is removed first so only one is
        // scheduled.
        if (!pollingMonitor.running) {
            pollingMonitor.handler.removeCallbacks(pollingMonitor);
            pollingMonitor.handler.post(pollingMonitor);
            pollingMonitor.running = true;
        }
        TaskManager manager = this.taskManager;
        PresenterObserver presenterObserver = new PresenterObserver(this);
        ViewUtils.assertNotNull(presenterObserver);
        // Each presenter adds a new observer object, so the contains check matches only if that
        // same object is already registered.
        ViewUtils.assertFalse(manager.observers.contains(presenterObserver), "already exist");
        if (!manager.observers.contains(presenterObserver)) {
            manager.observers.add(presenterObserver);
        }
    }

    @Override // com.alrivik.feature.downloadpage.view.storage.StorageListener
    public final void updateProgress(long totalSize, long freeSize) {
        this.progressListener.updateProgress(totalSize, freeSize);
    }

    @Override // com.alrivik.feature.downloadpage.DownloadPresenter
    public final void loadTasks(ValueCallback valueCallback) {
        // The list loads on a background thread and the callback runs afterward with the result
        // left in taskList.
        ThreadManager.post(3, new TaskListLoader(this), new TaskListCallbackRunner(this, valueCallback));
    }

    @Override // com.alrivik.feature.downloadpage.DownloadPresenter
    public final void deleteTask(int i) {
        TaskManager manager = this.taskManager;
        // Unknown ids are skipped: no stop, file delete or row removal happens.
        ViewUtils.assertTrue(manager.store.contains(i));
        if (manager.store.contains(i)) {
            // The download is stopped before its file is deleted so nothing keeps writing to that
            // path.
            TaskManager.stopDownload(i);
            SystemUtils.FeatureSwitch.deleteFile(manager.store.get(i).path);
            TaskStore store = manager.store;
            // The store is loaded before the index lookup so the in-memory list matches the table.
            store.load();
            int index = store.indexOf(i);
            if (index >= 0) {
                store.tasks.remove(index);
                ViewUtils.assertNotNull(store.database.db.delete("task", "id=" + i, null));
            }
            // Observers are notified even when the index lookup found nothing to remove.
            manager.notifyChanged();
            StatsHelper.onEvent("download", "rm_task", new String[0]);
        }
    }

    @Override // com.alrivik.feature.downloadpage.DownloadPresenter
    public final void openFile(String path, String mimeType) {
        SystemUtils.FeatureSwitch.openFile(path, mimeType);
    }

    @Override // com.alrivik.feature.downloadpage.DownloadPresenter
    public final void redownloadTask(int i) {
        this.taskManager.redownload(i);
    }

    @Override // com.alrivik.feature.downloadpage.DownloadPresenter
    public final long[] getProgress() {
        return new long[]{StorageMonitor.getInstance().totalSize, StorageMonitor.getInstance().freeSize};
    }

    @Override // com.alrivik.feature.downloadpage.DownloadPresenter
    public final void stopProgressPolling() {
        StorageMonitor monitor = StorageMonitor.getInstance();
        // Removing the queued run and clearing the flag lets the next presenter start polling
        // again.
        monitor.handler.removeCallbacks(monitor);
        monitor.running = false;
    }

    @Override // com.alrivik.feature.downloadpage.DownloadPresenter
    public final void setLoadingState(boolean z) {
        this.window.popWindow(z);
    }

    @Override // com.alrivik.feature.downloadpage.DownloadPresenter
    public final void close() {
        MessageDispatcher.getInstance().sendMessage(MessageIds.CLOSE_DOWNLOAD_PAGE);
    }

    @Override // com.alrivik.feature.downloadpage.DownloadPresenter
    public final BaseLayout decorateView(BaseLayout baseLayout) {
        return this.window.decorateWindow(baseLayout);
    }
}

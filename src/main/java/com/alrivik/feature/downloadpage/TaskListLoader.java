/*
 * Reloads the task store and copies its tasks into a new list stored on the presenter, where
 * TaskListCallbackRunner picks it up. Because it is a separate list, later adds or removals in the
 * store leave the list already given to the adapter unchanged.
 */
package com.alrivik.feature.downloadpage;

import com.alrivik.services.download.DownloadTask;
import com.alrivik.services.download.DownloadManager;
import com.alrivik.services.download.db.TaskStore;
import com.ucweblib.filedownloader.services.DownloadServiceHelper;

import java.util.ArrayList;
import java.util.Iterator;

final class TaskListLoader implements Runnable {
    final DownloadPresenterImpl presenter;

    TaskListLoader(DownloadPresenterImpl downloadPresenterImpl) {
        this.presenter = downloadPresenterImpl;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DownloadManager manager = this.presenter.taskManager;
        DownloadServiceHelper.prepare();
        ArrayList<DownloadTask> tasks = new ArrayList<>();
        TaskStore store = manager.store;
        store.load();
        Iterator<DownloadTask> it = store.tasks.iterator();
        while (it.hasNext()) {
            tasks.add(it.next());
        }
        // Replaces the previous list in one assignment, so a reader sees either the old list or
        // the full new one.
        this.presenter.taskList = tasks;
    }
}

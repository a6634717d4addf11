/*
 * Hands the presenter's loaded task list to a callback, substituting an empty list when none has
 * been set, so the callback never receives null.
 */
package com.alrivik.feature.downloadpage;

import android.webkit.ValueCallback;

import java.util.ArrayList;

final class TaskListCallbackRunner implements Runnable {
    final ValueCallback callback;
    final DownloadPresenterImpl presenter;

    TaskListCallbackRunner(DownloadPresenterImpl downloadPresenterImpl, ValueCallback valueCallback) {
        this.presenter = downloadPresenterImpl;
        this.callback = valueCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object taskList = this.presenter.taskList;
        // Null means the loader has not stored a list yet.
        if (taskList == null) {
            taskList = new ArrayList();
        }
        this.callback.onReceiveValue(taskList);
    }
}

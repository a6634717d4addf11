/*
 * Declares the download page's presenter: task actions, storage figures for the bar, task loading
 * through a ValueCallback, and window-stack hooks.
 */
package com.alrivik.feature.downloadpage;

import android.webkit.ValueCallback;

import com.alrivik.base.mvp.BasePresenter;
import com.alrivik.ui.window.stack.BaseLayout;

public interface DownloadPresenter extends BasePresenter {
    void deleteTask(int id);

    BaseLayout decorateView(BaseLayout baseLayout);

    long[] getProgress();

    void loadTasks(ValueCallback valueCallback);

    void openFile(String path, String mimeType);

    void redownloadTask(int id);

    void close();

    void setLoadingState(boolean loading);

    void stopProgressPolling();
}

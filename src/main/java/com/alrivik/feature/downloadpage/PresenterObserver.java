/*
 * Wraps a presenter so it can be added to the manager's pendingTasks list.
 */
package com.alrivik.feature.downloadpage;

final class PresenterObserver {
    final DownloadPresenterImpl presenter;

    PresenterObserver(DownloadPresenterImpl downloadPresenterImpl) {
        this.presenter = downloadPresenterImpl;
    }
}

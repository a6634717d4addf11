/*
 * Routes download-page messages to the right action. A show message builds the page window and its
 * presenter once, then loads the task list and seeds the storage bar each time before pushing the
 * window. A close message pops the window, stops polling and drops both. New download requests go
 * to the shared DownloadTaskCreator: either the task starts at once with a clickable toast, or a
 * reusable confirm dialog is shown, depending on the environment setting. A completed download
 * shows a toast that reopens the page, but only while the page field is null.
 */
package com.alrivik.feature.downloadpage;

import android.content.ContextWrapper;
import android.os.Message;
import android.view.View;
import android.webkit.URLUtil;

import com.browser.pro.R;
import android.webkit.MimeTypeMap;
import com.alrivik.base.controller.BaseController;
import com.alrivik.base.message.MessageIds;
import com.alrivik.base.util.SystemUtils;
import com.alrivik.base.window.WindowContext;
import com.alrivik.business.stat.StatsHelper;
import com.alrivik.feature.downloadpage.data.DownloadInfo;
import com.alrivik.feature.downloadpage.data.FileIconHelper;
import com.alrivik.ui.dialog2.DownloadDialog;
import com.alrivik.ui.theme.ThemeResources;
import com.alrivik.ui.toast.ClickableToast;
import com.alrivik.ui.toast.ToastManager;
import com.ucweb.common.util.AppContext;

import hugo.weaving.DebugLog;

public class DownloadPageHandler extends BaseController {
    /**
     * Non-null only between a show and a close message; the completed-task branch checks it to
     * decide whether to toast.
     */
    private DownloadPageWindow downloadWindow;

    @Override // com.alrivik.base.controller.BaseController
    @DebugLog
    protected final void onAttach(WindowContext windowContext) {
        super.onAttach(windowContext);
    }

    @Override // com.alrivik.base.controller.BaseController
    public final void handleMessage(int id, Message message) {
        if (id == MessageIds.SHOW_DOWNLOAD_PAGE) {
            // Window and presenter are created together once and reused on repeat show messages
            // until a close clears the field.
            if (this.downloadWindow == null) {
                this.downloadWindow = new DownloadPageWindow(this.activity);
                this.downloadWindow.setPresenter(new DownloadPresenterImpl(this.downloadWindow, getWindowManager()));
            }
            DownloadPageWindow downloadPageWindow = this.downloadWindow;
            // Loading is handed to the presenter; TaskListCallback later sets the adapter's list
            // and the empty view from the result.
            downloadPageWindow.presenter.loadTasks(new TaskListCallback(downloadPageWindow));
            // getProgress returns {total, free} bytes, so the bar shows the monitor's last figures
            // as soon as the page is pushed.
            downloadPageWindow.updateProgress(downloadPageWindow.presenter.getProgress()[0], downloadPageWindow.presenter.getProgress()[1]);
            getWindowManager().pushWindow(this.downloadWindow);
        } else if (id == MessageIds.CLOSE_DOWNLOAD_PAGE) {
            if (this.downloadWindow != null) {
                getWindowManager().popWindow(true);
                // The storage bar goes with the page, so its polling stops too.
                this.downloadWindow.presenter.stopProgressPolling();
                // Clearing the field makes the next show message build a fresh window and
                // presenter, which registers with the monitor again.
                this.downloadWindow = null;
            }
        } else if (id == MessageIds.NEW_DOWNLOAD_TASK) {
            // Messages whose obj is not a DownloadInfo are ignored.
            if (message.obj instanceof DownloadInfo) {
                DownloadInfo downloadInfo = (DownloadInfo) message.obj;
                // The creator is one shared instance; context and taskInfo are overwritten on each
                // request, so a dialog click starts whatever request was set last.
                DownloadTaskCreator downloadTaskCreator = DownloadTaskHolder.instance;
                downloadTaskCreator.context = this.activity;
                downloadTaskCreator.taskInfo = downloadInfo;
                // With direct download on, the task starts without confirmation and the early
                // return skips the dialog path.
                if (SystemUtils.ENVIRONMENT.shouldDownloadDirectly()) {
                    downloadTaskCreator.startDownloadTask();
                    View toast = ClickableToast.create(AppContext.getContext(), ThemeResources.getString(R.string.task_downloading), ThemeResources.getString(R.string.click_to_see), new TaskStartToastListener(downloadTaskCreator));
                    ToastManager.getInstance().showView(toast);
                    StatsHelper.onEvent("download", "s_e_toast", new String[0]);
                    return;
                }
                // The confirm dialog is built for the running activity and kept while it runs; only
                // its icon, title and size are refreshed on later requests.
                if (downloadTaskCreator.taskView == null
                        || ((ContextWrapper) downloadTaskCreator.taskView.getContext()).getBaseContext() != downloadTaskCreator.context) {
                    downloadTaskCreator.taskView = new DownloadDialog(downloadTaskCreator.context);
                    // The listener is attached only when the dialog is built; it reads the
                    // creator's fields at click time, so it stays valid for later requests.
                    downloadTaskCreator.taskView.setKeyListener(new TaskStartDialogListener(downloadTaskCreator));
                }
                // Icon comes from the URL's file extension, and the title from URLUtil's guess,
                // the same name startDownloadTask stores for the task.
                downloadTaskCreator.taskView.icon.setImageDrawable(FileIconHelper.getIcon(MimeTypeMap.getFileExtensionFromUrl(downloadTaskCreator.taskInfo.url)));
                downloadTaskCreator.taskView.titleText.setText(URLUtil.guessFileName(downloadTaskCreator.taskInfo.url, downloadTaskCreator.taskInfo.contentDisposition, downloadTaskCreator.taskInfo.mimeType));
                downloadTaskCreator.taskView.contentText.setText(SystemUtils.ENVIRONMENT.formatSize(downloadTaskCreator.taskInfo.fileSize));
                downloadTaskCreator.taskView.show();
            }
        } else if (id == MessageIds.DOWNLOAD_TASK_COMPLETED && this.downloadWindow == null) {
            View toast = ClickableToast.create(AppContext.getContext(), ThemeResources.getString(R.string.task_downloaded), ThemeResources.getString(R.string.click_to_see), new TaskDoneToastListener(this));
            ToastManager.getInstance().showView(toast);
            StatsHelper.onEvent("download", "s_c_toast", new String[0]);
        }
    }

    @Override // com.alrivik.base.controller.BaseController
    public final void handleSystemMessage(int id, Message message) {
    }
}

/*
 * Builds the download page as a panel. The title bar sits on top, the task list and an empty-state
 * view share the content area, and a storage bar is pinned to the bottom of the container. Item
 * actions (delete, open, redownload) and the title-bar close are forwarded to the presenter, which
 * pushes storage figures back through updateProgress. setPresenter must run before any item
 * callback or key event, since every forwarder dereferences the presenter. The redownload confirm
 * dialog is built lazily and reused for every item.
 */
package com.alrivik.feature.downloadpage;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.browser.pro.R;
import com.alrivik.base.mvp.BasePresenter;
import com.alrivik.base.util.SystemUtils;
import com.alrivik.ui.window.stack.WindowListener;
import com.alrivik.feature.downloadpage.view.DownloadEmptyView;
import com.alrivik.feature.downloadpage.view.DownloadItemListener;
import com.alrivik.feature.downloadpage.view.DownloadStoreView;
import com.alrivik.feature.downloadpage.view.TaskListAdapter;
import com.alrivik.ui.dialog2.WarningDialog;
import com.alrivik.ui.theme.ThemeResources;
import com.alrivik.ui.widget.BookmarkPanel;
import com.alrivik.ui.widget.TitleBarAction;
import com.alrivik.ui.widget.TitleBarListener;

public final class DownloadPageWindow extends BookmarkPanel implements DownloadProgressListener, DownloadItemListener {
    /**
     * Package-visible so the handler, window callback and list callback reach it directly.
     */
    DownloadPresenter presenter;
    TaskListAdapter taskAdapter;
    /**
     * Starts hidden; TaskListCallback and updateEmptyView toggle it by task count.
     */
    DownloadEmptyView emptyView;
    private RecyclerView recyclerView;
    private DownloadStoreView progressView;
    private WarningDialog redownloadDialog;
    private Context context;
    /**
     * Turns window-stack events such as the back key and loading changes into calls on this page's
     * presenter.
     */
    private WindowListener windowCallback = new DownloadWindowCallback(this);

    public DownloadPageWindow(Context context) {
        super(context);
        this.context = context;
        this.titleBar.setTitle(ThemeResources.getString(R.string.download));
        this.titleBar.setActionButton((Drawable) null, (TitleBarAction) null);
        setWindowListener(this.windowCallback);
        this.emptyView = new DownloadEmptyView(this.context);
        this.emptyView.setVisibility(View.GONE);
        this.recyclerView = new RecyclerView(this.context);
        this.recyclerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        this.taskAdapter = new TaskListAdapter(getContext());
        this.taskAdapter.listener = this;
        this.recyclerView.setAdapter(this.taskAdapter);
        // contentLayout takes LinearLayout params, so the empty view and the list stack
        // vertically; hiding the empty view lets the list take its space.
        this.contentLayout.addView(this.emptyView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.contentLayout.addView(this.recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.recyclerView.getLayoutParams();
        // A bottom margin equal to the storage bar's height keeps the last list rows from lying
        // under the bar, which overlays the container.
        layoutParams.bottomMargin = (int) ThemeResources.getDimension(R.dimen.download_store_height);
        this.recyclerView.setLayoutParams(layoutParams);
        // FrameLayout params with bottom gravity pin the storage bar to the container's lower
        // edge.
        FrameLayout.LayoutParams progressParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        progressParams.gravity = Gravity.BOTTOM;
        this.progressView = new DownloadStoreView(this.context);
        this.container.addView(this.progressView, progressParams);
    }

    @Override // com.alrivik.base.mvp.BaseView
    public final void setPresenter(BasePresenter basePresenter) {
        this.presenter = (DownloadPresenter) basePresenter;
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override // com.alrivik.feature.downloadpage.view.DownloadItemListener
    public final void onDismissed() {
    }

    @Override // com.alrivik.feature.downloadpage.DownloadProgressListener
    public final void updateProgress(long totalSize, long freeSize) {
        DownloadStoreView storageBar = this.progressView;
        // Used share of storage: totalSize 1000 and freeSize 250 give (1000-250)/1000 = 0.75, so
        // percent is 75.0.
        float usedRatio = ((float) (totalSize - freeSize)) / ((float) totalSize);
        float percent = 100.0f * usedRatio;
        // The interpolator is created on first use and kept on the bar for later animations.
        if (storageBar.interpolator == null) {
            storageBar.interpolator = new DecelerateInterpolator();
        }
        // Animates the progress property from its current value to the truncated percent, so 74.9
        // lands on 74, over 1.5 seconds.
        ObjectAnimator animator = ObjectAnimator.ofInt(storageBar.progressBar, "progress", storageBar.progressBar.getProgress(), (int) percent);
        animator.setDuration(1500L);
        animator.setInterpolator(storageBar.interpolator);
        animator.start();
        // The label shows only the free space, formatted by the environment.
        this.progressView.contentView.setText(String.format(ThemeResources.getString(R.string.download_store_status), SystemUtils.ENVIRONMENT.formatSize(freeSize)));
    }

    @Override // com.alrivik.feature.downloadpage.view.DownloadItemListener
    public final void onTaskDelete(int id) {
        this.presenter.deleteTask(id);
    }

    @Override // com.alrivik.feature.downloadpage.view.DownloadItemListener
    public final void openFile(String path, String mimeType) {
        this.presenter.openFile(path, mimeType);
    }

    @Override // com.alrivik.feature.downloadpage.view.DownloadItemListener
    public final void showRedownloadDialog(int id) {
        if (this.redownloadDialog == null) {
            // Texts and theme are set once here; later calls only swap in the listener.
            this.redownloadDialog = new WarningDialog(getContext());
            this.redownloadDialog.refreshThemes();
            this.redownloadDialog.setButtonTexts(ThemeResources.getString(R.string.download_redownload_item), ThemeResources.getString(R.string.dialog_no_text));
            this.redownloadDialog.setMessage(ThemeResources.getString(R.string.download_file_delete_redownload_item));
        }
        // the dialog is reused, so it must point at the task chosen this time
        this.redownloadDialog.setKeyListener(new RedownloadDialogListener(this, id));
        this.redownloadDialog.show();
    }

    @Override // com.alrivik.ui.widget.BookmarkPanel
    public final void onClose(TitleBarListener titleBarListener) {
        // Closing goes through the presenter's close message, so the handler does the pop and the
        // polling stop in one place.
        this.presenter.close();
    }

    @Override // com.alrivik.ui.widget.BookmarkPanel
    public final void onNavigationClick(TitleBarAction titleBarAction) {
    }

    @Override // com.alrivik.feature.downloadpage.view.DownloadItemListener
    public final void updateEmptyView(int count) {
        // A count of zero shows the empty view; any other count hides it.
        if (count == 0) {
            this.emptyView.setVisibility(View.VISIBLE);
        } else {
            this.emptyView.setVisibility(View.GONE);
        }
    }
}

/*
 * Shows download tasks as rows and turns taps into task actions. The caller fills the public tasks
 * list and sets listener, and each bind rebuilds a row from its task's status. Registered with the
 * callback hub at construction, it refreshes the row of any task an engine event names. Row taps
 * go through RowHolder.onClick to the adapter, which pauses, resumes, deletes or opens the task.
 * APK icons are loaded off the main thread and come back through onDrawableLoaded.
 */
package com.alrivik.feature.downloadpage.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.browser.pro.R;
import com.alrivik.feature.downloadpage.data.FileIconHelper;
import com.alrivik.feature.downloadpage.view.util.CacheStoreTask;
import com.alrivik.feature.downloadpage.view.util.DrawableCache;
import com.alrivik.feature.downloadpage.view.util.DrawableCacheHolder;
import com.alrivik.feature.downloadpage.view.util.DrawableCallback;
import com.alrivik.feature.downloadpage.view.util.DrawableCallbackTask;
import com.alrivik.packageinfo.EnvironmentHolder;
import com.alrivik.services.download.CallbackHubHolder;
import com.alrivik.services.download.DownloadItem;
import com.alrivik.services.download.DownloadTask;
import com.alrivik.services.download.TaskCallback;
import com.alrivik.ui.theme.ThemeResources;
import com.alrivik.ui.widget.auto.theme.ATTextView;
import com.uc.woodpecker.thread.ThreadDispatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the download list: icon, name, progress or state, pause/resume and delete. Engine
 * events reach it through the CallbackHub and refresh the row of their task.
 */
public final class TaskListAdapter extends RecyclerView.Adapter<TaskListAdapter.RowHolder> implements TaskCallback, DrawableCallback {
    public DownloadItemListener listener;
    public List<DownloadTask> tasks = new ArrayList<>();
    private Context context;

    public TaskListAdapter(Context context) {
        this.context = context;
        // Events can arrive from here on, even before tasks is filled; onDownloadEvent ignores
        // items it can't find.
        CallbackHubHolder.getHub().callbacks.add(this);
    }

    @Override
    public final int getItemCount() {
        return tasks.size();
    }

    @Override
    public final RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(context, this);
    }

    @Override
    public final void onBindViewHolder(RowHolder holder, int position) {
        // Every field is set on each bind because holders are recycled; a skipped field would keep
        // the previous task's value.
        DownloadTask task = tasks.get(position);
        holder.task = task;
        int status = task.getStatus();
        holder.title.setText(task.getTitle());
        // The state line is the downloaded size, then " / " and the total when the total is above
        // 0, then two spaces and a state word for statuses 1, -2 and -1. For example, a paused
        // task with a known total gives "<downloaded> / <total>  " followed by the paused string.
        String size = EnvironmentHolder.environment.formatSize(task.getDownloadedSize());
        if (task.getTotalSize() > 0) {
            size = size + " / " + EnvironmentHolder.environment.formatSize(task.getTotalSize());
        }
        if (status == 1) {
            size = size + "  " + ThemeResources.getString(R.string.download_state_pending);
        } else if (status == -2) {
            size = size + "  " + ThemeResources.getString(R.string.download_state_paused);
        } else if (status == -1) {
            size = size + "  " + ThemeResources.getString(R.string.download_state_failed);
        }
        holder.state.setText(size);
        // Running tasks can be paused, paused or failed ones resumed; finished ones have no button.
        if (status == 1 || status == 3) {
            holder.toggle.setVisibility(View.VISIBLE);
            holder.toggle.setImageDrawable(ThemeResources.getDrawable("download_pause.svg"));
        } else if (status == -2 || status == -1) {
            holder.toggle.setVisibility(View.VISIBLE);
            holder.toggle.setImageDrawable(ThemeResources.getDrawable("download_begin.svg"));
        } else {
            holder.toggle.setVisibility(View.GONE);
        }
        String path = task.getPath();
        // The extension icon is set first, so a recycled row never keeps an earlier task's APK
        // icon while the new one loads.
        holder.icon.setImageDrawable(FileIconHelper.getIcon(MimeTypeMap.getFileExtensionFromUrl(path)));
        // For an APK at status -3, a cached icon replaces it. On a miss, two tasks are posted,
        // with this adapter as callback and the holder as extra.
        if (status == -3 && path != null && path.endsWith(".apk")) {
            DrawableCache cache = DrawableCacheHolder.getCache();
            Drawable apkIcon = cache.get(path);
            if (apkIcon != null) {
                holder.icon.setImageDrawable(apkIcon);
            } else {
                ThreadDispatcher.post(3, new CacheStoreTask(cache, path), new DrawableCallbackTask(cache, this, path, holder));
            }
        }
    }

    @Override
    public final void onDrawableLoaded(String key, Drawable drawable, Object extra) {
        RowHolder holder = (RowHolder) extra;
        // By the time a load finishes, the holder may be bound to another task; comparing the key
        // with its current path drops icons meant for an earlier row.
        if (drawable != null && holder.task != null && key.equals(holder.task.getPath())) {
            holder.icon.setImageDrawable(drawable);
        }
    }

    @Override
    public final void onDownloadEvent(DownloadItem item, int status) {
        // indexOf compares with equals, so only a listed task equal to the event's item is
        // refreshed.
        int index = tasks.indexOf(item);
        if (index >= 0) {
            notifyItemChanged(index);
        }
    }

    final void onRowClick(RowHolder holder) {
        DownloadTask task = holder.task;
        // Only tasks at status -3 react to a row tap; if the file at its path is gone, a
        // redownload is offered instead.
        if (task == null || task.getStatus() != -3) {
            return;
        }
        if (EnvironmentHolder.environment.fileExists(task.getPath())) {
            listener.openFile(task.getPath(), task.getMimeType());
        } else {
            listener.showRedownloadDialog(task.getId());
        }
    }

    final void onToggleClick(RowHolder holder) {
        DownloadTask task = holder.task;
        int status = task.getStatus();
        // Matches the pause icon chosen in onBindViewHolder: statuses 1 and 3 are cancelled, and
        // any other status is started.
        if (status == 1 || status == 3) {
            task.cancel();
        } else {
            task.start();
        }
    }

    final void onDeleteClick(RowHolder holder) {
        int position = holder.getAdapterPosition();
        // getAdapterPosition is negative while the row is being removed or not yet laid out, so a
        // second quick tap does nothing rather than remove another task.
        if (position < 0) {
            return;
        }
        // The list shrinks before notifyItemRemoved so the count the RecyclerView reads agrees;
        // deleting the last task passes 0 to updateEmptyView.
        DownloadTask task = tasks.remove(position);
        listener.onTaskDelete(task.getId());
        notifyItemRemoved(position);
        listener.updateEmptyView(tasks.size());
    }

    /**
     * One row, built in code.
     */
    public static final class RowHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TaskListAdapter adapter;
        final ImageView icon;
        final ATTextView title;
        final ATTextView state;
        final ImageView toggle;
        final ATTextView delete;
        DownloadTask task;

        /**
         * Builds a horizontal row: an icon, a title-over-state column weighted to take the
         * leftover width, the toggle, and a delete label. All sizes and colours come from the
         * theme.
         */
        RowHolder(Context context, TaskListAdapter adapter) {
            super(new LinearLayout(context));
            this.adapter = adapter;
            int padding = (int) ThemeResources.getDimension(R.dimen.download_item_padding);
            int iconSize = (int) ThemeResources.getDimension(R.dimen.download_item_icon_size);
            float textSize = ThemeResources.getDimension(R.dimen.download_item_text_size);
            LinearLayout row = (LinearLayout) itemView;
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            row.setOnClickListener(this);

            icon = new ImageView(context);
            row.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));

            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(padding, 0, padding, 0);
            title = new ATTextView(context);
            title.setSingleLine(true);
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            title.setTextColor(ThemeResources.getColor("download_item_title_color"));
            texts.addView(title);
            state = new ATTextView(context);
            state.setSingleLine(true);
            state.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 0.8f);
            state.setTextColor(ThemeResources.getColor("download_item_state_color"));
            texts.addView(state);
            row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

            toggle = new ImageView(context);
            toggle.setOnClickListener(this);
            row.addView(toggle, new LinearLayout.LayoutParams(iconSize, iconSize));

            delete = new ATTextView(context);
            delete.setText(ThemeResources.getString(R.string.download_delete));
            delete.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            delete.setTextColor(ThemeResources.getColor("download_item_title_color"));
            delete.setPadding(padding, 0, 0, 0);
            delete.setOnClickListener(this);
            row.addView(delete);
        }

        @Override
        public final void onClick(View view) {
            if (view == toggle) {
                adapter.onToggleClick(this);
            } else if (view == delete) {
                adapter.onDeleteClick(this);
            } else {
                adapter.onRowClick(this);
            }
        }
    }
}

/*
 * Applies a loaded task list to the page. The empty view shows for an empty list and hides
 * otherwise. Then the adapter's list is replaced and redrawn. Values that are not an ArrayList are
 * ignored, leaving the page unchanged.
 */
package com.alrivik.feature.downloadpage;

import android.view.View;
import android.webkit.ValueCallback;

import com.alrivik.feature.downloadpage.view.TaskListAdapter;
import com.alrivik.util.debug.AssertUtil;

import java.util.ArrayList;

final class TaskListCallback implements ValueCallback {
    final DownloadPageWindow window;

    TaskListCallback(DownloadPageWindow downloadPageWindow) {
        this.window = downloadPageWindow;
    }

    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(Object value) {
        // TaskListCallbackRunner passes either the loader's ArrayList or a new empty one, so loads
        // from it reach this branch.
        if (value instanceof ArrayList) {
            ArrayList tasks = (ArrayList) value;
            if (tasks == null || tasks.size() == 0) {
                this.window.emptyView.setVisibility(View.VISIBLE);
            } else {
                this.window.emptyView.setVisibility(View.GONE);
            }
            TaskListAdapter adapter = this.window.taskAdapter;
            AssertUtil.assertNotNull(tasks);
            // The adapter keeps this list by reference.
            adapter.tasks = tasks;
            // refresh the list
            this.window.taskAdapter.notifyDataSetChanged();
        }
    }
}

/*
 * View side that receives total and free storage bytes for display.
 */
package com.alrivik.feature.downloadpage;

import com.alrivik.base.mvp.BaseView;

public interface DownloadProgressListener extends BaseView {
    void updateProgress(long totalSize, long freeSize);
}

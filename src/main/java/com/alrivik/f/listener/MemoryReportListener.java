/*
 * Memory-manager callback with empty bodies; both the low-memory notice and the memory-report
 * request return without doing anything.
 */
package com.alrivik.f.listener;

import com.uc.webview.browser.interfaces.IMemoryManagerListener;

public final class MemoryReportListener implements IMemoryManagerListener {
    @Override // com.uc.webview.browser.interfaces.IMemoryManagerListener
    public final void notifyLowMemory(int requested) {
    }

    @Override // com.uc.webview.browser.interfaces.IMemoryManagerListener
    public final void requestMemoryReport() {
    }
}

/*
 * Memory-manager callback with empty bodies: low-memory notices and memory-report requests from
 * the core are received and ignored.
 */
package com.alrivik.f.listener;

import com.uc.webview.browser.interfaces.IMemoryManagerListener;

public final class LowMemoryListener implements IMemoryManagerListener {
    @Override // com.uc.webview.browser.interfaces.IMemoryManagerListener
    public final void notifyLowMemory(int requested) {
    }

    @Override // com.uc.webview.browser.interfaces.IMemoryManagerListener
    public final void requestMemoryReport() {
    }
}

/* Stand-in for the web engine's memory-manager listener interface. */
package com.uc.webview.browser.interfaces;

/** Told when the engine is low on memory or wants a memory report. */
public interface IMemoryManagerListener {
    void notifyLowMemory(int requested);

    void requestMemoryReport();
}

package com.alrivik.webcore;

/**
 * Tells the initializer's callback that the core has loaded; posted to the main thread.
 */
public final class WebCoreNotifyTask implements Runnable {
    private final WebCoreInitializer initializer;

    public WebCoreNotifyTask(WebCoreInitializer initializer) {
        this.initializer = initializer;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Because WebCoreManager.onLoaded ignores repeats, this does nothing when start() already
        // reported.
        initializer.callback.onLoaded();
    }
}

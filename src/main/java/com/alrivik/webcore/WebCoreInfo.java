package com.alrivik.webcore;

import java.util.ArrayList;

/**
 * What is known about the loaded core. Callbacks that want the version before it is known wait
 * in pendingCallbacks.
 */
public final class WebCoreInfo {
    public String version;
    /**
     * Null when nothing waits; WebCoreManager.onLoaded sets it back to null.
     */
    public ArrayList<WebCoreInfoCallback> pendingCallbacks;
}

package com.alrivik.webcore;

/**
 * The application's side of the core loading; it learns the core version once the core is up.
 */
public final class WebCoreLoader {
    /**
     * Null until a WebCoreInfoCallback built with this loader receives the version.
     */
    public String coreVersion;
}

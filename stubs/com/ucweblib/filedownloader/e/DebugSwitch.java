/* Stand-in for the maker's file-download engine: its debug switch. */
package com.ucweblib.filedownloader.e;

public final class DebugSwitch {
    /**
     * Debug logging of the engine; off.
     */
    public static boolean enabled = false;
}

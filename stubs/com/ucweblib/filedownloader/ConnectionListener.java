/* Stand-in for the maker's file-download engine: listener of the engine's connection (ready / gone). */
package com.ucweblib.filedownloader;

public abstract class ConnectionListener {
    public ConnectionListener() {
    }

    /** The engine is ready. */
    public abstract void connected();

    /** The engine went away. */
    public abstract void disconnected();
}

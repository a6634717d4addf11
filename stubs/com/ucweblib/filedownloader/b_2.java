/* Stand-in for the maker's file-download engine: listener of the engine's connection (ready / gone). */
package com.ucweblib.filedownloader;

public abstract class b_2 {
    public b_2() {
    }

    /** The engine is ready. */
    public abstract void a();

    /** The engine went away. */
    public abstract void b();
}

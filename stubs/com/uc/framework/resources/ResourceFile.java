/* Stand-in for the maker's resource-file reader: an absolute path is read from the file system, any other path from the app's assets. */
package com.uc.framework.resources;

import com.ucweb.common.util.AppContext;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ResourceFile {
    private final String path;

    public ResourceFile(String path) {
        this.path = path;
    }

    /** The file's stream, or null when it does not exist. */
    public InputStream openStream() {
        try {
            if (path.startsWith("/")) {
                return new FileInputStream(path);
            }
            return AppContext.getContext().getAssets().open(path);
        } catch (IOException e) {
            return null;
        }
    }
}

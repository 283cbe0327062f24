/*
 * Creates a file at a path whose folders may not exist yet.
 */
package com.quavivik.common.util;

import java.io.File;
import java.io.IOException;

public class FileUtils {

    /**
     * Creates the file at path, with its parent folders, unless it exists already.
     *
     * @return the file, or null when a folder or the file could not be created
     */
    public static File createFile(String path) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        // A bare file name has no parent and needs no folder.
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            return null;
        }
        // An existing file is returned untouched. createNewFile can still throw IOException, which
        // passes to the caller.
        if (!file.exists() && !file.createNewFile()) {
            return null;
        }
        return file;
    }
}

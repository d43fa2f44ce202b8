/*
 * Deletes depth-first: children go before the directory itself, since File.delete cannot remove a
 * directory that still has entries.
 */
package com.melnovio.cleaner.permission;

import java.io.File;

public class FileDeleter {

    /**
     * Deletes a file, or a directory with everything in it. A null path (items that have no file)
     * deletes nothing.
     */
    public static void delete(String path) {
        if (path != null) {
            delete(new File(path));
        }
    }

    public static void deleteFile(String path) {
        delete(path);
    }

    public static void delete(File file) {
        // listFiles gives null for a plain file or an unreadable directory, and then only the file
        // itself is deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}

/*
 * Static helpers for the chat-app storage clean. scanWXDir finds a named subfolder inside every
 * account folder under both storage roots. getFileSize walks a path, adding up bytes and reporting
 * each file. The two clean methods delete the junk categories chosen in JunkSettings and the
 * images selected in JunkManager, all through FileDeleter.
 */
package com.melnovio.cleaner.fileutil;

import android.os.Environment;

import com.cleaner.util.AppJunkCategorySets;
import com.cleaner.util.AppJunkItem;
import com.cleaner.util.ICallback;
import com.melnovio.cleaner.junk.JunkManager;
import com.melnovio.cleaner.junk.JunkSettings;
import com.melnovio.cleaner.permission.FileDeleter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * WeChat storage: finding the account folders, measuring them and deleting what was chosen.
 */
public class FileUtils {
    /** WeChat keeps one folder per account under each of these, relative to external storage. */
    public static final String[] WX_ROOTS = {"tencent/MicroMsg", "Android/data/com.tencent.mm/MicroMsg"};

    /**
     * One map per WeChat account that has the given subfolder, holding its path under "path".
     */
    public static List<Map<String, String>> scanWXDir(String sub) {
        List<Map<String, String>> list = new ArrayList<>();
        for (String root : WX_ROOTS) {
            // listFiles returns null when the root is missing or unreadable, and that root is then
            // skipped.
            File[] accounts = new File(Environment.getExternalStorageDirectory(), root).listFiles();
            if (accounts == null) {
                continue;
            }
            for (File account : accounts) {
                // Every entry under a root is treated as an account; a plain file there simply
                // fails the isDirectory check.
                File dir = new File(account, sub);
                if (dir.isDirectory()) {
                    // Results from both roots go into one list, in root order. An account that has
                    // the subfolder under both roots gives two entries.
                    list.add(Collections.singletonMap("path", dir.getPath()));
                }
            }
        }
        return list;
    }

    /**
     * Bytes of the file or of everything under the folder. Each file goes to the config and to
     * callback.scan.
     */
    public static double getFileSize(String path, JunkManager.ScanConfig config, ICallback callback) {
        File file = new File(path);
        // A null result means the path is a file, is missing, or cannot be read. Only a real file
        // counts; anything else adds 0.
        File[] children = file.listFiles();
        if (children == null) {
            if (!file.isFile()) {
                return 0;
            }
            config.onFile(file);
            callback.scan(path, file.length(), 0);
            return file.length();
        }
        // For example, a folder holding files of 100 and 250 bytes and an empty subfolder returns
        // 350, with two scan callbacks.
        double size = 0;
        for (File child : children) {
            size += getFileSize(child.getPath(), config, callback);
        }
        return size;
    }

    /**
     * Deletes the items of the chosen junk categories, and the selected chat images, which the
     * WeChat screen's clean size includes.
     */
    public static void cleanJunkFiles() {
        for (AppJunkCategorySets sets : JunkSettings.getInstance().getChosen()) {
            for (AppJunkItem item : sets.getItems()) {
                FileDeleter.delete(item.getPath());
            }
        }
        // The selected images are deleted after the category items, within the same call.
        cleanSelectedImages();
    }

    /**
     * Deletes the chat images selected in JunkManager.
     */
    public static void cleanSelectedImages() {
        List<File> images = JunkManager.getInstance().getSelectedImages();
        for (File image : images) {
            FileDeleter.delete(image);
        }
        // The list goes to JunkManager.remove after the loop, whether or not each delete
        // succeeded, since the delete results are not checked.
        JunkManager.getInstance().remove(images);
    }
}

/*
 * A single process-wide instance holds the scan results in volatile fields, so a value set on one
 * worker thread is seen by the others. Each field is replaced whole and never changed in place
 * here. scanned starts false and only markScanned sets it, so after the first call isFirstScan
 * stays false for the life of the process.
 */
package com.melnovio.cleaner.storage;

import com.cleaner.util.AppFileItem;
import com.cleaner.util.AppJunkPackageSets;

import java.util.List;

/**
 * Keeps the native engine's results for the process: the package sets of the first full scan
 * (later scans only re-measure them) and the APK and big-file list until a deep clean clears it.
 * Written from worker threads.
 */
public class JunkStore {
    public static final JunkStore INSTANCE = new JunkStore();

    /**
     * volatile covers only the references; the lists are stored as given and are not copied.
     */
    public volatile List<AppJunkPackageSets> packageSets;
    public volatile List<AppFileItem> fileItems;
    public volatile boolean scanned;

    public static JunkStore getInstance() {
        return INSTANCE;
    }

    public boolean isFirstScan() {
        return !scanned;
    }

    public void markScanned() {
        scanned = true;
    }

    public List<AppJunkPackageSets> getPackageSets() {
        return packageSets;
    }

    public void setPackageSets(List<AppJunkPackageSets> packageSets) {
        this.packageSets = packageSets;
    }

    /**
     * Null when no list is kept.
     */
    public List<AppFileItem> getFileItems() {
        return fileItems;
    }

    public void setFileItems(List<AppFileItem> fileItems) {
        this.fileItems = fileItems;
    }

    public void clearFileItems() {
        fileItems = null;
    }
}

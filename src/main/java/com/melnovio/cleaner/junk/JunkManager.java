/*
 * A single shared holder of scanned image files and the user's selection, with every access locked
 * on the instance. The scan feeds images through scanConfig, screens read copies with getImages
 * and getSelectedImages, and reset clears both before a new scan.
 */
package com.melnovio.cleaner.junk;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The WeChat chat images found by the last scan and the ones the user selected. The scan adds
 * each file it walks through the scan config; WXImagesFragment's grid selects them.
 */
public class JunkManager {
    public static final JunkManager instance = new JunkManager();

    public final List<File> images = new ArrayList<>();
    /**
     * A LinkedHashSet, so a file is selected at most once and getSelectedImages returns files in
     * the order they were selected.
     */
    public final Set<File> selected = new LinkedHashSet<>();
    public final ScanConfig scanConfig = new ScanConfig() {
        @Override
        public void onFile(File file) {
            // Locks the outer manager, not the anonymous config, so scan callbacks and the
            // synchronized methods exclude each other.
            synchronized (JunkManager.this) {
                images.add(file);
            }
        }
    };

    public static JunkManager getInstance() {
        return instance;
    }

    public synchronized void reset() {
        images.clear();
        selected.clear();
    }

    public ScanConfig getScanConfig() {
        return scanConfig;
    }

    public synchronized List<File> getImages() {
        // Returns a copy, so callers such as ImagesAdapter can sort it without touching the stored
        // list or holding the lock.
        return new ArrayList<>(images);
    }

    public synchronized boolean isSelected(File image) {
        return selected.contains(image);
    }

    public synchronized void setSelected(File image, boolean select) {
        if (select) {
            selected.add(image);
        } else {
            selected.remove(image);
        }
    }

    public synchronized List<File> getSelectedImages() {
        return new ArrayList<>(selected);
    }

    /**
     * Drops images that are gone from the list and the selection.
     */
    public synchronized void remove(List<File> gone) {
        images.removeAll(gone);
        selected.removeAll(gone);
    }

    public synchronized double getSelectedSize() {
        double size = 0;
        for (File image : selected) {
            // Reads each file's current length, so a file deleted since the scan adds 0.
            size += image.length();
        }
        return size;
    }

    /**
     * Told of each file that FileUtils.getFileSize walks.
     */
    public interface ScanConfig {
        void onFile(File file);
    }
}

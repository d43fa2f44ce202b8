/*
 * A single shared factory for the six group rows of the quick clean. Each row is tagged with a
 * category number from 1 to 6 that tells the groups apart.
 */
package com.melnovio.cleaner.apps;

import com.melnovio.cleaner.junk.JunkItem;

/**
 * Hands out the group nodes of the quick clean. Each call makes a new, empty group, so a new scan
 * never shows the items of an earlier one.
 */
public class CacheManager2 {
    /**
     * Created eagerly, so getInstance never returns null and needs no locking.
     */
    public static final CacheManager2 INSTANCE = new CacheManager2();

    public static CacheManager2 getInstance() {
        return INSTANCE;
    }

    public JunkItem getCacheJunk() {
        return createGroup("缓存垃圾", 1);
    }

    public JunkItem getAdJunk() {
        return createGroup("广告垃圾", 2);
    }

    public JunkItem getResidualJunk() {
        return createGroup("卸载残留", 3);
    }

    public JunkItem getApkJunk() {
        return createGroup("安装包", 4);
    }

    public JunkItem getTempJunk() {
        return createGroup("大文件", 5);
    }

    public JunkItem getMemoryJunk() {
        return createGroup("内存加速", 6);
    }

    /**
     * A group row that shows its spinner until the scan marks it done.
     */
    public final JunkItem createGroup(String name, int category) {
        // Starts with a size argument of 0. The group, loading and category fields are set after
        // construction.
        JunkItem junkItem = new JunkItem(name, 0);
        junkItem.isGroup = true;
        junkItem.loading = true;
        junkItem.setCategory(category);
        return junkItem;
    }
}

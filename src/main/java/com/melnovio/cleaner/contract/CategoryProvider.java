/*
 * Contract for the factory of the deep clean's APK and large-file group rows.
 */
package com.melnovio.cleaner.contract;

import com.melnovio.cleaner.junk.JunkItem;

/**
 * Makes the group nodes of the deep clean.
 */
public interface CategoryProvider {
    JunkItem createApkItem();

    JunkItem createLargeFileItem();
}

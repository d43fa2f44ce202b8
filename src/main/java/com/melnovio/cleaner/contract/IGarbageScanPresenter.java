/*
 * Presenter contract for the quick clean: a switch for showing paths, plus getters for the six
 * group rows.
 */
package com.melnovio.cleaner.contract;

import com.melnovio.cleaner.junk.JunkItem;

public interface IGarbageScanPresenter {
    void showScanPaths(boolean enabled);

    JunkItem getCacheJunk();

    JunkItem getResidualJunk();

    JunkItem getAdJunk();

    JunkItem getApkJunk();

    JunkItem getTempJunk();

    JunkItem getMemoryJunk();
}

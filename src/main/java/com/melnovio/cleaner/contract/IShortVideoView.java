/*
 * View contract fed by the short-video scan in two batches of files, plus a progress call for each
 * file.
 */
package com.melnovio.cleaner.contract;

import com.cleaner.util.AppFileItem;
import com.melnovio.cleaner.wifimodel.MvpView;

import java.util.List;

/**
 * The short-video clean screen as ShortVideoPresenter reports to it, from the scan's thread.
 */
public interface IShortVideoView extends MvpView {
    /** The first batch: log, crash and temporary files. */
    void onJunkFilesScanned(List<AppFileItem> files);

    /** The second batch: the browsed videos' cache. */
    void onBrowseCacheScanned(List<AppFileItem> files);

    /**
     * Called for each file the scan passes, with its path and size, and like the batches it may
     * arrive off the main thread.
     */
    void showScanProgress(String path, double size);
}

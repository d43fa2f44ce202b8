/*
 * View contract for the deep clean, which is told the scan state and the current path.
 */
package com.melnovio.cleaner.contract;

import com.melnovio.cleaner.wifimodel.MvpView;

/**
 * The deep-clean page as JunkScanner sees it.
 */
public interface IJunkScanView extends MvpView {
    void onScanProgress(boolean scanning, String path);
}

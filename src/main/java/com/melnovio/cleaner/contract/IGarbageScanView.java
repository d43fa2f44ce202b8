package com.melnovio.cleaner.contract;

import com.melnovio.cleaner.wifimodel.MvpView;

/**
 * The quick-clean page as GarbageScanPresenter sees it.
 */
public interface IGarbageScanView extends MvpView {
    /**
     * @param scanning false once the scan is over: the path line goes away
     */
    void onScanProgress(boolean scanning, String path);
}

/*
 * View contract for the chat clean's results: one size setter per category, plus a progress call
 * for each file.
 */
package com.melnovio.cleaner.contract;

import com.melnovio.cleaner.wifimodel.MvpView;

/**
 * The WeChat clean screen as WechatCleanPresenter reports to it. Sizes are in bytes.
 */
public interface ScanResultView extends MvpView {
    void setJunkFileInfo(double size);

    void setUselessCacheInfo(double size);

    void setWXImageJunkInfo(double size);

    /** One file seen by a scan; may be called off the main thread. */
    void onScanProgress(String path, double size);
}

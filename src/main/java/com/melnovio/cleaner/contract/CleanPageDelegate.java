package com.melnovio.cleaner.contract;

import com.melnovio.cleaner.wifimodel.MvpView;

/**
 * The cleaning animation page as JunkCleaner reports to it.
 */
public interface CleanPageDelegate extends MvpView {
    /** The clean has started. */
    void releaseResources();

    /** The clean is done; the page moves on to the result. */
    void finishAfterDelay();
}

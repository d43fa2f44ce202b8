/*
 * Presenter contract for the short-video clean: it supplies the root category and starts scanning.
 */
package com.melnovio.cleaner.contract;

import com.melnovio.cleaner.junk.CleanCategory;

public interface IShortVideoPresenter {
    CleanCategory getCategory();

    void scanShortVideos();
}

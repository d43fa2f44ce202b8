/*
 * Presenter contract for the clean step, with a single call that clears the cache.
 */
package com.melnovio.cleaner.contract;

public interface IJunkCleanPresenter {
    void cleanCache();
}

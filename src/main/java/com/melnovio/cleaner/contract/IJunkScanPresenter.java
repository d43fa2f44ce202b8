/*
 * Presenter contract for the deep-clean scan; its only call toggles path display.
 */
package com.melnovio.cleaner.contract;

public interface IJunkScanPresenter {
    void showScanPaths(boolean enabled);
}

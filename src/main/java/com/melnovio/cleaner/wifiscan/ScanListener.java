/*
 * Receives WifiScanTask's found devices, progress counts and failure on the main thread.
 */
package com.melnovio.cleaner.wifiscan;

import com.melnovio.cleaner.wifi.WifiDeviceInfo;

public interface ScanListener {
    void onDeviceFound(WifiDeviceInfo device);
    void onError(int code, String errorMessage);
    void onProgress(int progress, int max);
}

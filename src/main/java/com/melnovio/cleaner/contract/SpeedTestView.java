/*
 * Extends the WiFi name view with the call that starts the download test.
 */
package com.melnovio.cleaner.contract;

/**
 * The speed test page: the presenter hands it the measured latency, e.g. "35ms".
 */
public interface SpeedTestView extends IWifiInfoView {
    void startDownloadTest(String delay);
}

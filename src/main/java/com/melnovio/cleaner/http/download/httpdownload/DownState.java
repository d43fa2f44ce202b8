/*
 * The five states a download can be in, from running to finished.
 */
package com.melnovio.cleaner.http.download.httpdownload;

/**
 * State of a DownloadTask.
 */
public enum DownState {
    DOWN, PAUSE, STOP, ERROR, FINISH
}

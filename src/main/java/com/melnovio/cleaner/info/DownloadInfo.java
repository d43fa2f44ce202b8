package com.melnovio.cleaner.info;

/**
 * Extra data a DownloadTask can carry; nothing sets it yet.
 */
public class DownloadInfo {
}

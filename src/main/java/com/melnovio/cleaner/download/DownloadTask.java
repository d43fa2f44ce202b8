/*
 * Holds one download's address, name, state and byte counts as plain mutable fields. Setting the
 * URL also derives the host by keeping only the scheme and authority.
 */
package com.melnovio.cleaner.download;

import com.melnovio.cleaner.http.download.httpdownload.DownState;
import com.melnovio.cleaner.info.DownloadInfo;

public class DownloadTask {

    public DownState state;
    public String url;
    /**
     * Defaults to 6; in this class it is only read back through getThreadCount.
     */
    public int threadCount = 6;
    public String name;
    public long downloadedBytes;
    public long totalBytes;
    public DownloadInfo info;
    public String host;

    public void setState(DownState state) {
        this.state = state;
    }

    public int getThreadCount() {
        return threadCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
        // The host is recomputed only here, so assigning the public url field directly leaves host
        // stale.
        setHost(stripPath(url));
    }

    public String getName() {
        return name;
    }

    public DownloadInfo getInfo() {
        return info;
    }

    public DownState getState() {
        return state;
    }

    public String getUrl() {
        return url;
    }

    public void setInfo(DownloadInfo info) {
        this.info = info;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public String getHost() {
        return host;
    }

    public void setDownloadedBytes(long downloadedBytes) {
        this.downloadedBytes = downloadedBytes;
    }

    public long getDownloadedBytes() {
        return downloadedBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public final String stripPath(String url) {
        String prefix = "";
        int protocolIndex = url.indexOf("://");
        if (protocolIndex != -1) {
            prefix = url.substring(0, protocolIndex + 3);
            url = url.substring(protocolIndex + 3);
        }
        int pathIndex = url.indexOf("/");
        if (pathIndex != -1) {
            url = url.substring(0, pathIndex + 1);
        }
        return prefix + url;
    }
}

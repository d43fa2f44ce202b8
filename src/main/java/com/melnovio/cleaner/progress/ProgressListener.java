/*
 * Receives the running byte count, the total length and an end-of-stream flag.
 */
package com.melnovio.cleaner.progress;

public interface ProgressListener {
    void onProgress(long bytesRead, long contentLength, boolean done);
}

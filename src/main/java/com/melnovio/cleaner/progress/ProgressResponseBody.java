/*
 * Wraps an OkHttp response body so that reading it reports download progress. The content type and
 * length come straight from the wrapped body. source() lazily buffers a ForwardingSource around
 * the wrapped body's source. Each read through that source adds to a running total and passes the
 * total, the wrapped body's contentLength and an end flag to the listener. If the listener is
 * null, reads pass through unreported.
 */
package com.melnovio.cleaner.progress;

import android.support.annotation.NonNull;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {

    public ResponseBody body;
    public ProgressListener progressListener;
    public BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody body, ProgressListener progressListener) {
        this.body = body;
        this.progressListener = progressListener;
    }

    public static ProgressListener getProgressListener(ProgressResponseBody progressResponseBody){
            return progressResponseBody.progressListener;
    }
    public static ResponseBody getBody(ProgressResponseBody currentProgressResponseBody){
        return currentProgressResponseBody.body;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Cached so that repeated source() calls share one buffer and one running total; a fresh
        // wrapper would restart the count at zero.
        if (bufferedSource == null)
            bufferedSource = Okio.buffer(wrapSource(body.source()));
        return bufferedSource;
    }

    public final Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            // Lives in the anonymous source, so the count belongs to the single cached wrapper.
            public long totalBytesRead = 0L;

            @Override public long read(@NonNull Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // A read of -1 marks end of stream and adds nothing: reads of 8192, 4000 and then
                // -1 report 8192, 12192 and 12192, and only the last call has done set to true.
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                // The null check allows a body built without a listener to be read normally.
                if(getProgressListener(ProgressResponseBody.this) !=null)
                getProgressListener(ProgressResponseBody.this).onProgress(totalBytesRead, getBody(ProgressResponseBody.this).contentLength(), bytesRead == -1);
                return bytesRead;
            }
        };
    }
}

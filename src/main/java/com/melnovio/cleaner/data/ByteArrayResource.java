/*
 * Wraps a byte array as a Glide Resource so raw bytes can pass through Glide's loading pipeline;
 * get returns the wrapped array itself, and the reported size is its length.
 */
package com.melnovio.cleaner.data;

import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

public class ByteArrayResource implements Resource<byte[]> {

    public final byte[] bytes;

    public ByteArrayResource(byte[] bytes) {
        Preconditions.checkNotNull(bytes);
        this.bytes = bytes;
    }

    @Override
    public int getSize() {
        return bytes.length;
    }

    @NonNull
    @Override
    public Class<byte[]> getResourceClass() {
        return byte[].class;
    }

    @NonNull
    @Override
    public byte[] get() {
        return bytes;
    }

    /**
     * Nothing is pooled, so there is nothing to release.
     */
    @Override
    public void recycle() {
        // Do nothing.
    }
}

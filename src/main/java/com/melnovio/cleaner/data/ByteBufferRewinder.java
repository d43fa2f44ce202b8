/*
 * Lets Glide reread a ByteBuffer from its start: each rewindAndGet moves the position back to zero
 * and returns the same buffer, and Factory makes one rewinder per buffer.
 */
package com.melnovio.cleaner.data;

import android.support.annotation.NonNull;

import com.bumptech.glide.load.data.DataRewinder;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ByteBufferRewinder implements DataRewinder<ByteBuffer> {
  public final ByteBuffer buffer;

  public ByteBufferRewinder(ByteBuffer buffer) {
    this.buffer = buffer;
  }

  /**
   * The cast to Buffer calls Buffer.position(int) rather than the covariant ByteBuffer override,
   * which exists only on newer Java runtimes.
   */
  @Override
  @NonNull
  public ByteBuffer rewindAndGet() {
    ((Buffer) buffer).position(0);
    return buffer;
  }

  @Override
  public void cleanup() {
    // Do nothing.
  }

  public static class Factory implements DataRewinder.Factory<ByteBuffer> {
    @Override
    @NonNull
    public DataRewinder<ByteBuffer> build(ByteBuffer data) {
      return new ByteBufferRewinder(data);
    }

    @Override
    @NonNull
    public Class<ByteBuffer> getDataClass() {
      return ByteBuffer.class;
    }
  }
}

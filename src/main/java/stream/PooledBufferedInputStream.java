/*
 * Borrows a 64 KiB buffer from the pool at construction and returns whichever buffer is in use at
 * close.
 */
package stream;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import pool.ByteArrayPool;

/**
 * A buffered stream with mark and reset whose buffer is taken from a pool and given back on close.
 */
public final class PooledBufferedInputStream extends BufferedInputStream {
  private static final int BUFFER_SIZE = 64 * 1024;
  private final ByteArrayPool byteArrayPool;

  public PooledBufferedInputStream(InputStream in, ByteArrayPool byteArrayPool) {
    // Size 1 keeps the superclass's own allocation tiny, since buf is replaced on the next line.
    super(in, 1);
    this.byteArrayPool = byteArrayPool;
    buf = byteArrayPool.get(BUFFER_SIZE);
  }

  @Override
  public void close() throws IOException {
    // The buffer in use now: it may have grown past the pooled one while a mark was held.
    byte[] buffer = buf;
    super.close();
    // super.close nulls buf, so a second close finds null and doesn't return the array twice.
    if (buffer != null) {
      byteArrayPool.put(buffer);
    }
  }
}

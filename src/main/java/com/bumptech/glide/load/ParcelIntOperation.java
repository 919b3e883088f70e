/*
 * Reads an image's orientation through a rewindable file descriptor, one parser per call.
 * ImageHeaderParserUtils.getOrientation casts its operation to this class and calls parse for each
 * parser until one returns a known orientation. Each call opens a new buffered stream at the
 * descriptor's start and rewinds the descriptor again afterwards.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.FileInputStream;
import java.io.IOException;

import pool.ByteArrayPool;

import stream.PooledBufferedInputStream;

public final class ParcelIntOperation implements ImageHeaderParserUtils.IntOperation {
  public final ParcelFileDescriptorRewinder rewinder;
  public final ByteArrayPool byteArrayPool;

  public ParcelIntOperation(ParcelFileDescriptorRewinder rewinder, ByteArrayPool byteArrayPool) {
    this.rewinder = rewinder;
    this.byteArrayPool = byteArrayPool;
  }

  public int parse(ImageHeaderParser parser) throws IOException {
    PooledBufferedInputStream wrapped = null;
    try {
      wrapped = new PooledBufferedInputStream(
              new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()),
              byteArrayPool);
      return parser.getOrientation(wrapped, byteArrayPool);
    } finally {
      if (wrapped != null) {
        try {
          // A close failure is swallowed so that it cannot replace the parser's result.
          wrapped.close();
        } catch (IOException e) {
          // Ignored
        }
      }
      // Rewind the descriptor for the next reader.
      rewinder.rewindAndGet();
    }
  }
}

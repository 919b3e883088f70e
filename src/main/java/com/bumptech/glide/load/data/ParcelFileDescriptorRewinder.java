/*
 * Seeks the wrapped descriptor to offset 0 on every rewindAndGet and returns that same object.
 * Readers that come one after another each start at the first byte, but they share one file
 * offset.
 */
package com.bumptech.glide.load.data;

import android.os.ParcelFileDescriptor;
import android.system.ErrnoException;
import android.system.Os;
import android.system.OsConstants;

import java.io.IOException;

/**
 * Hands out a file descriptor seeked back to its start, so that each reader sees the whole file.
 */
public final class ParcelFileDescriptorRewinder {
  private final ParcelFileDescriptor parcelFileDescriptor;

  public ParcelFileDescriptorRewinder(ParcelFileDescriptor parcelFileDescriptor) {
    this.parcelFileDescriptor = parcelFileDescriptor;
  }

  public ParcelFileDescriptor rewindAndGet() throws IOException {
    try {
      Os.lseek(parcelFileDescriptor.getFileDescriptor(), 0, OsConstants.SEEK_SET);
    } catch (ErrnoException e) {
      // ErrnoException becomes IOException, so callers handle one checked type.
      throw new IOException(e);
    }
    return parcelFileDescriptor;
  }
}

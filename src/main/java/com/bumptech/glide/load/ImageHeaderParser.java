/*
 * Contract for readers that inspect the first bytes of an image stream and return a type or an
 * orientation, with UNKNOWN or UNKNOWN_ORIENTATION when they can't tell.
 */
package com.bumptech.glide.load;

import java.io.IOException;
import java.io.InputStream;

import pool.ByteArrayPool;

/**
 * Reads the type and the orientation of an image from the start of its data.
 */
public interface ImageHeaderParser {
  /**
   * The orientation a parser reports when it can't read one.
   */
  int UNKNOWN_ORIENTATION = -1;

  /**
   * The kinds of image a parser can report; UNKNOWN when it knows none of them.
   */
  enum ImageType {
    GIF,
    JPEG,
    PNG,
    WEBP,
    UNKNOWN
  }

  ImageType getType(InputStream is) throws IOException;

  /**
   * Reading moves the stream on, so callers that run several parsers must reposition it between
   * them.
   */
  int getOrientation(InputStream is, ByteArrayPool byteArrayPool) throws IOException;
}

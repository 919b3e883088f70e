package com.bumptech.glide.load;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import pool.ByteArrayPool;

import stream.PooledBufferedInputStream;

/**
 * Utility class for a {@link com.bumptech.glide.load.ImageHeaderParser} that handles ordering multiple parser
 * instances.
 */
public final class ImageHeaderParserUtils {

  /**
   * Operation to read orientation.
   */
  public interface IntOperation {}

  /**
   * Operation to read image type.
   */
  public interface TypeOperation {}

  /**
   * Uses the given {@link com.bumptech.glide.load.ImageHeaderParser}s to determine what type of image is
   * contained in the given InputStream.
   *
   * <p> The stream is wrapped in a {@link PooledBufferedInputStream} if it does not support mark. </p>
   *
   * @param parsers A list of {@link com.bumptech.glide.load.ImageHeaderParser}s that
   *                can parse the type of image represented by the given InputStream.
   * @param is      An InputStream that can be repeatedly reset to the beginning of the image
   *                data.
   * @return The type of image in this InputStream, or
   * {@link ImageHeaderParser.ImageType#UNKNOWN} if the stream is null, the type is not recognized
   * or no parsers are provided.
   */
  public static ImageHeaderParser.ImageType getType(
          List<ImageHeaderParser> parsers, InputStream is, ByteArrayPool byteArrayPool)
          throws IOException {
    if (is == null) {
      return ImageHeaderParser.ImageType.UNKNOWN;
    }
    // Every parser must start at byte zero, so the stream needs mark/reset. Streams without mark
    // support are wrapped in a pooled buffered stream first.
    if (!is.markSupported()) {
      is = new PooledBufferedInputStream(is, byteArrayPool);
    }
    // Mark the start so that every parser reads from the beginning (up to 5 MB).
    is.mark(5 * 1024 * 1024);

    // Parsers run in list order and the first non-UNKNOWN answer wins, so list order sets
    // priority. An empty list yields UNKNOWN.
    for (int i = 0, size = parsers.size(); i < size; i++) {
      ImageHeaderParser parser = parsers.get(i);
      try {
        ImageHeaderParser.ImageType type = parser.getType(is);
        if (type != ImageHeaderParser.ImageType.UNKNOWN) {
          return type;
        }
      } finally {
        // The reset sits in finally, so the stream returns to the mark even when a parser throws.
        // If a parser read past the 5 MB mark limit, reset itself may throw IOException.
        is.reset();
      }
    }

    return ImageHeaderParser.ImageType.UNKNOWN;
  }

  /**
   * Finds the orientation of the image in the given InputStream using the given ordered list of
   * parsers.
   *
   * <p> The stream is wrapped in a {@link PooledBufferedInputStream} if it does not support mark. </p>
   *
   * @param parsers       A list of {@link com.bumptech.glide.load.ImageHeaderParser}s that
   *                      can parse the orientation type of the image represented by the given InputStream.
   * @param is            An InputStream that can be repeatedly reset to the beginning of the
   *                      image data.
   * @param byteArrayPool A byte array pool passed on to the parsers.
   * @return An orientation, or {@link ImageHeaderParser#UNKNOWN_ORIENTATION} if the stream is null,
   * the orientation can't be parsed or no parsers are provided.
   */
  public static int getOrientation(
          List<ImageHeaderParser> parsers, InputStream is, ByteArrayPool byteArrayPool) throws IOException {
    if (is == null) {
      return ImageHeaderParser.UNKNOWN_ORIENTATION;
    }

    if (!is.markSupported()) {
      is = new PooledBufferedInputStream(is, byteArrayPool);
    }

    // Mark the start so that every parser reads from the beginning (up to 5 MB).
    is.mark(5 * 1024 * 1024);

    for (int i = 0, size = parsers.size(); i < size; i++) {
      ImageHeaderParser parser = parsers.get(i);
      int orientation;
      try {
        orientation = parser.getOrientation(is, byteArrayPool);
      } finally {
        // Here the reset runs before the result is checked, so the stream is always rewound before
        // the next parser or the return.
        is.reset();
      }
      if (orientation != ImageHeaderParser.UNKNOWN_ORIENTATION) {
        return orientation;
      }
    }

    return ImageHeaderParser.UNKNOWN_ORIENTATION;
  }

  /**
   * The operation opens a fresh stream per parser, so no mark/reset is needed. The cast means only
   * a ParcelIntOperation is accepted; any other IntOperation throws ClassCastException.
   */
  public static int getOrientation(
          List<ImageHeaderParser> parsers, IntOperation operation) throws IOException {
    for (int i = 0, size = parsers.size(); i < size; i++) {
      ImageHeaderParser parser = parsers.get(i);

      int orientation = ((ParcelIntOperation) operation).parse(parser);

      if (orientation != ImageHeaderParser.UNKNOWN_ORIENTATION) {
        return orientation;
      }
    }

    return ImageHeaderParser.UNKNOWN_ORIENTATION;
  }

  /**
   * The same scheme for type detection. The operation must be a ParcelTypeOperation, or the cast
   * throws.
   */
  public static ImageHeaderParser.ImageType getType(
          List<ImageHeaderParser> parsers, TypeOperation operation) throws IOException {
    for (int i = 0, size = parsers.size(); i < size; i++) {
      ImageHeaderParser parser = parsers.get(i);

      ImageHeaderParser.ImageType type = ((ParcelTypeOperation) operation).parse(parser);
      if (type != ImageHeaderParser.ImageType.UNKNOWN) {
        return type;
      }
    }

    return ImageHeaderParser.ImageType.UNKNOWN;
  }
}

/*
 * Checks ImageHeaderParserUtils with stub parsers: one that moves the stream on, one that answers
 * only from the first byte, and one that throws after consuming. A later parser that succeeds
 * proves the utilities put the stream, or a rewound descriptor, back at the start between parsers.
 * Other tests cover a null stream, an empty parser list and a thrown exception.
 */
package com.bumptech.glide.load;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pool.ByteArrayPool;

/** Tests that ImageHeaderParserUtils gives every parser the image data from its first byte. */
@RunWith(RobolectricTestRunner.class)
public class ImageHeaderParserUtilsTest {
    /**
     * startsJpeg accepts the first two bytes, and the third, 6, is what JpegParser.getOrientation
     * then reads.
     */
    private static final byte[] JPEG = {(byte) 0xFF, (byte) 0xD8, 6, 0};

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Reads from wherever the stream stands, so it answers JPEG only when it is given the very
     * first byte.
     */
    private static class JpegParser implements ImageHeaderParser {
        @Override
        public ImageType getType(InputStream is) throws IOException {
            return startsJpeg(is) ? ImageType.JPEG : ImageType.UNKNOWN;
        }

        @Override
        public int getOrientation(InputStream is, ByteArrayPool pool) throws IOException {
            return startsJpeg(is) ? is.read() : UNKNOWN_ORIENTATION;
        }

        private static boolean startsJpeg(InputStream is) throws IOException {
            return is.read() == 0xFF && is.read() == 0xD8;
        }
    }

    /**
     * Moves the stream three bytes on and reports nothing, so a parser after it fails unless the
     * position is restored.
     */
    private static class ConsumingParser implements ImageHeaderParser {
        @Override
        public ImageType getType(InputStream is) throws IOException {
            is.skip(3);
            return ImageType.UNKNOWN;
        }

        @Override
        public int getOrientation(InputStream is, ByteArrayPool pool) throws IOException {
            is.skip(3);
            return UNKNOWN_ORIENTATION;
        }
    }

    private static class ThrowingParser extends ConsumingParser {
        /**
         * One fixed instance, so the test can check that the very same exception comes out.
         */
        final IOException failure = new IOException("bad header");

        @Override
        public ImageType getType(InputStream is) throws IOException {
            super.getType(is);
            throw failure;
        }
    }

    @Test
    public void nextParserStartsAtFirstByteOfStreamWithoutMarkSupport() throws IOException {
        // ConsumingParser goes first, so JpegParser can only match if the stream was rewound after
        // it.
        List<ImageHeaderParser> parsers = List.of(new ConsumingParser(), new JpegParser());
        ByteArrayPool pool = new ByteArrayPool();

        // A new stream for each call, since every call reads from the first byte.
        assertEquals(ImageType.JPEG, ImageHeaderParserUtils.getType(parsers, unmarkable(), pool));
        assertEquals(6, ImageHeaderParserUtils.getOrientation(parsers, unmarkable(), pool));
    }

    @Test
    public void parcelOperationsReadTypeAndOrientationFromFileStart() throws IOException {
        File file = folder.newFile();
        Files.write(file.toPath(), JPEG);
        List<ImageHeaderParser> parsers = List.of(new JpegParser());
        ByteArrayPool pool = new ByteArrayPool();

        // Each operation gets its own descriptor, which must be seeked back to the start before
        // JpegParser reads it.
        assertEquals(ImageType.JPEG,
                ImageHeaderParserUtils.getType(parsers, new ParcelTypeOperation(rewinder(file), pool)));
        assertEquals(6,
                ImageHeaderParserUtils.getOrientation(parsers, new ParcelIntOperation(rewinder(file), pool)));
    }

    @Test
    public void nullStreamOrNoParsersGiveUnknown() throws IOException {
        List<ImageHeaderParser> parsers = List.of(new JpegParser());
        ByteArrayPool pool = new ByteArrayPool();

        // A null stream yields unknown results without any parser reading from it.
        assertEquals(ImageType.UNKNOWN, ImageHeaderParserUtils.getType(parsers, null, pool));
        assertEquals(ImageHeaderParser.UNKNOWN_ORIENTATION,
                ImageHeaderParserUtils.getOrientation(parsers, null, pool));
        // With no parsers, even JPEG data gives unknown.
        assertEquals(ImageType.UNKNOWN,
                ImageHeaderParserUtils.getType(List.of(), new ByteArrayInputStream(JPEG), pool));
        assertEquals(ImageHeaderParser.UNKNOWN_ORIENTATION,
                ImageHeaderParserUtils.getOrientation(List.of(), new ByteArrayInputStream(JPEG), pool));
    }

    @Test
    public void throwingParserLeavesStreamAtFirstByte() throws IOException {
        InputStream is = new ByteArrayInputStream(JPEG);
        ThrowingParser parser = new ThrowingParser();

        IOException thrown = assertThrows(IOException.class,
                () -> ImageHeaderParserUtils.getType(List.of(parser), is, new ByteArrayPool()));
        assertSame(parser.failure, thrown);
        // ByteArrayInputStream supports mark, so reading 0xFF again shows that the utilities reset
        // it even though the parser threw.
        assertEquals(0xFF, is.read());
    }

    /**
     * Overrides only read(), so markSupported stays false (the InputStream default) and the
     * utilities can't rely on the stream's own mark.
     */
    private static InputStream unmarkable() {
        ByteArrayInputStream source = new ByteArrayInputStream(JPEG);
        return new InputStream() {
            @Override
            public int read() {
                return source.read();
            }
        };
    }

    private static ParcelFileDescriptorRewinder rewinder(File file) throws IOException {
        return new ParcelFileDescriptorRewinder(
                ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
    }
}

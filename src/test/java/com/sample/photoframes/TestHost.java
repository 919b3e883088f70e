/*
 * Helpers the photoframes tests share for Robolectric's host. They wait on the main looper, click
 * dialog buttons, write small JPEG files, and reset FileProvider and external storage before a
 * camera test. Every method is static and keeps no state of its own.
 */
package com.sample.photoframes;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;

import androidx.core.content.FileProvider;

import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * What the tests need of the Robolectric host beyond the screens themselves.
 */
final class TestHost {
    /**
     * Runs the main looper until work that a screen started on another thread has come back to it.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        // The deadline is 10 seconds of wall time. Each turn sleeps 50 ms so the other thread can
        // post its work, and then runs whatever reached the main looper.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checks once more after the loop, so a timeout fails the test and does not return
        // quietly.
        assertTrue(done.getAsBoolean());
    }

    /**
     * Presses a dialog button and lets the dialog's handler deliver the click.
     */
    static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // The dialog delivers the button's click through a message on the main looper, so the
        // looper is idled before the test looks at the outcome.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Writes a 40x30 JPEG image to the file.
     */
    static File writeImage(File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The blank bitmap is compressed at quality 90; the stream is closed even if
            // compression throws.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /**
     * Readies FileProvider for a test, as a device has it. It keeps the folders it resolved in a
     * static cache, but each Robolectric test has folders of its own, so these are forgotten; and
     * Robolectric puts shared storage's Pictures outside its external storage folder, which a
     * device never does, so that folder is set to the one that holds Pictures.
     */
    static void prepareFileSharing() throws ReflectiveOperationException {
        // sCache is a private static field, read by reflection, so a FileProvider without it makes
        // this throw NoSuchFieldException, a ReflectiveOperationException.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // The parent of the public Pictures folder becomes the external storage root, so Pictures
        // lies inside it as it does on a device.
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
    }
}

/*
 * Robolectric tests of LoadImage and FullImageActivity over images written to Pictures/Photo
 * Frames, the folder that the app's name gives here. NATIVE graphics mode decodes real bitmaps, so
 * the drawables and the wallpaper have true sizes to check.
 */
package com.sample.photoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;

import com.oxigenkeyline.peacockphotoframes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The saved images of "My creations", and one of them full screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreationsTest {
    /**
     * Creates the folder when needed, writes the named file through TestHost.writeImage and
     * returns it.
     */
    private static File save(String name) throws Exception {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Photo Frames");
        folder.mkdirs();
        return TestHost.writeImage(new File(folder, name));
    }

    private static GridView grid(LoadImage activity) {
        return activity.findViewById(R.id.grid_view);
    }

    @Test
    public void savedImagesAreListedAndTapOpensTheTappedOne() throws Exception {
        save("1.jpg");
        save("2.jpg");
        // A non-jpg name that the extension filter has to skip.
        save("notes.txt");
        LoadImage activity = Robolectric.buildActivity(LoadImage.class).setup().get();
        // Two .jpg files plus notes.txt give a count of 2.
        assertEquals(2, grid(activity).getAdapter().getCount());

        // Position and id 1; the null view is fine because the listener reads only the position.
        grid(activity).performItemClick(null, 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullImageActivity.class.getName(), next.getComponent().getClassName());
        // Compared with savedFiles[1] rather than 2.jpg, since listFiles order isn't fixed.
        assertEquals(activity.savedFiles[1].getAbsolutePath(), next.getStringExtra("position"));
    }

    @Test
    public void withoutSavedImagesTheGridIsEmpty() {
        LoadImage activity = Robolectric.buildActivity(LoadImage.class).setup().get();
        // Nothing is saved in this test, so the count is 0.
        assertEquals(0, grid(activity).getAdapter().getCount());
    }

    /**
     * A screen 360 dp wide, which the adaptive banner's width is expected to match.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void fullImageShowsTheFileWithBannerShareAndWallpaper() throws Exception {
        // Prepared before the share click below.
        TestHost.prepareFileSharing();
        File saved = save("3.jpg");
        FullImageActivity activity = Robolectric.buildActivity(FullImageActivity.class,
                new Intent().putExtra("position", saved.getPath())).setup().get();
        assertNotNull(activity.imageView.getDrawable());
        assertEquals(360, activity.bannerAd.adSize.width);
        assertEquals(56, activity.bannerAd.adSize.height);
        assertTrue(activity.bannerAd.adSize.adaptive);
        // Visible only after the banner has loaded, through NativeAdLoadedListener.
        assertEquals(View.VISIBLE, activity.bannerContainer.getVisibility());

        activity.layoutShare.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser wraps the share intent; its stream must be a provider URI whose authority is
        // the package name plus .provider.
        Uri stream = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(activity.getPackageName() + ".provider", stream.getAuthority());

        activity.layoutWall.performClick();
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        // The wallpaper bitmap is expected to be as wide as the screen in pixels.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, wallpaper.getWidth());
        assertEquals("Wallpaper Successfully Changed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wallpaperOfAnUndecodableFileSaysSoInsteadOfCrashing() throws Exception {
        File broken = save("4.jpg");
        // Text bytes replace the image, so decoding fails.
        Files.write(broken.toPath(), "not an image".getBytes());
        FullImageActivity activity = Robolectric.buildActivity(FullImageActivity.class,
                new Intent().putExtra("position", broken.getPath())).setup().get();
        activity.layoutWall.performClick();
        // No wallpaper is set, and a toast reports it instead of an exception.
        assertNull(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertEquals("Image could not be loaded", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Robolectric tests that follow a photo from GalleryActivity's frame picker into
 * WeddingFrameActivity and through its frame, effects, save, share and wallpaper actions. Each
 * frame is identified by the drawable resource its background was created from. Dialogs are
 * reached through ShadowAlertDialog's latest one, and background work is awaited with
 * TestHost.await on a condition.
 */
package com.sample.photoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Gallery;

import com.oxigenkeyline.peacockphotoframes.R;

import ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** From the frame picker of GalleryActivity through the editor's actions. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    /**
     * Writes a photo into the app's cache directory through TestHost.writeImage and returns its
     * path for the imgpath extra.
     */
    private static String photo() throws Exception {
        return TestHost.writeImage(new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg")).getPath();
    }

    private static WeddingFrameActivity editor(Intent intent) {
        // setup() drives the activity through its lifecycle to resumed and visible.
        return Robolectric.buildActivity(WeddingFrameActivity.class, intent).setup().get();
    }

    private static WeddingFrameActivity editor() throws Exception {
        // Opens the editor with a fresh photo and frame id 0.
        return editor(new Intent().putExtra("imgpath", photo()).putExtra("id", 0));
    }

    private static int frameShown(WeddingFrameActivity editor) {
        // The shadow records which resource created the background drawable, and that resource
        // identifies the frame shown.
        return shadowOf(editor.backgroundView.getBackground()).getCreatedFromResId();
    }

    private static Gallery frameGallery() {
        // Looks the gallery up in whichever dialog opened last.
        return ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.gallerydlg);
    }

    /**
     * Sends one MotionEvent to photoView with one pointer per x, y pair and pointer ids counting
     * from 0; POINTER_DOWN actions must carry their pointer index in the action bits.
     */
    private static void touch(WeddingFrameActivity editor, int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // Precision is 1 on both axes; meta state, button state, device, edge flags, source and
        // flags are all 0.
        editor.photoView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, count, properties, coords,
                0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void galleryChoiceReachesEditorWhichShowsThatFrameBehindThePhoto() throws Exception {
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class,
                new Intent().putExtra("imgpath", photo())).setup().get();
        Gallery frames = gallery.findViewById(R.id.gallery1);
        // The picker lists 12 frames, while the editor's frame dialog below lists 14.
        assertEquals(12, frames.getAdapter().getCount());
        assertNotEquals(0, ((GalleryActivity.ImageAdapter) frames.getAdapter()).itemBackground);
        // Selects position 4, which must reach the editor as id 4 and show bg05.
        frames.performItemClick(null, 4, 4);
        gallery.selectedFrame.performClick();
        Intent intent = shadowOf(gallery).getNextStartedActivity();
        assertEquals(4, intent.getIntExtra("id", -1));
        // The picker finishes once it has handed the choice on.
        assertTrue(gallery.isFinishing());

        WeddingFrameActivity editor = editor(intent);
        assertEquals(R.drawable.bg05, frameShown(editor));
        assertEquals(40, ((BitmapDrawable) editor.photoView.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void photoFollowsDragAndPinch() throws Exception {
        WeddingFrameActivity editor = editor();
        float[] values = new float[9];
        touch(editor, MotionEvent.ACTION_DOWN, 10, 10);
        touch(editor, MotionEvent.ACTION_MOVE, 30, 50);
        touch(editor, MotionEvent.ACTION_UP, 30, 50);
        editor.photoView.getImageMatrix().getValues(values);
        // Down at (10, 10), move to (30, 50): the translation is 30 - 10 = 20 and 50 - 10 = 40
        // from an untranslated start.
        assertEquals(20, values[Matrix.MTRANS_X], 0.01);
        assertEquals(40, values[Matrix.MTRANS_Y], 0.01);

        touch(editor, MotionEvent.ACTION_DOWN, 100, 100);
        // The second pointer's index goes into the action bits; the fingers start 100 px apart, at
        // (100, 100) and (200, 100).
        touch(editor, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100);
        touch(editor, MotionEvent.ACTION_MOVE, 50, 100, 250, 100);
        editor.photoView.getImageMatrix().getValues(values);
        // The fingers are now 200 px apart, so the scale is 200 / 100 = 2 from a starting scale of
        // 1.
        assertEquals(2, values[Matrix.MSCALE_X], 0.01);
    }

    @Test
    public void framesDialogAppliesTappedFrameAndCancelCloses() throws Exception {
        WeddingFrameActivity editor = editor();
        editor.framesLayout.performClick();
        assertEquals(14, frameGallery().getAdapter().getCount());
        // Position 5 must apply bg06 and close the dialog.
        frameGallery().performItemClick(null, 5, 5);
        assertEquals(R.drawable.bg06, frameShown(editor));
        assertFalse(editor.frameDialog.isShowing());

        editor.framesLayout.performClick();
        // The dialog's own cancel button closes it.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btnCancel).performClick();
        assertFalse(editor.frameDialog.isShowing());
    }

    @Test
    public void effectsBuildsThumbnailsOffTheUiThreadAndAppliesTheChosenOne() throws Exception {
        WeddingFrameActivity editor = editor();
        editor.effectsLayout.performClick();
        // The loading dialog is up while the thumbnails are built off the UI thread.
        assertTrue(editor.loadingDialog.isShowing());
        // frameBitmaps is assigned on the UI thread in the same step as the dismiss, so once it is
        // set the dialog must already be closed.
        TestHost.await(() -> editor.frameBitmaps != null);
        assertFalse(editor.loadingDialog.isShowing());
        assertEquals(14, editor.frameBitmaps.length);
        assertTrue(frameGallery().getAdapter() instanceof WeddingFrameActivity.FrameGalleryAdapter);
        // Position 7 must apply bg08.
        frameGallery().performItemClick(null, 7, 7);
        assertEquals(R.drawable.bg08, frameShown(editor));
    }

    @Test
    public void saveWritesTheCompositeUnderTheAppFolderAndLoadsTheNextInterstitial() throws Exception {
        WeddingFrameActivity editor = editor();
        // Kept so the test can show that saving leads to a different, freshly loaded interstitial.
        InterstitialAd shown = editor.interstitialAd;
        editor.saveLayout.performClick();
        TestHost.await(() -> ShadowToast.getTextOfLatestToast() != null);
        // The match is exact, including the two spaces before the folder name.
        assertEquals("Image is Saved in  Photo Frames", ShadowToast.getTextOfLatestToast());
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Photo Frames");
        File[] saved = folder.listFiles();
        // The only file expected: a non-empty .jpg.
        assertTrue(saved[0].getName().endsWith(".jpg") && saved[0].length() > 0);
        assertNotSame(shown, editor.interstitialAd);
        assertTrue(editor.interstitialAd.isLoaded());
    }

    @Test
    public void saveThatCannotWriteClosesItsProgressAndSaysSo() throws Exception {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Photo Frames");
        folder.getParentFile().mkdirs();
        // A plain file with the folder's name, so the save can't create its directory there.
        folder.createNewFile();
        WeddingFrameActivity editor = editor();
        editor.saveLayout.performClick();
        TestHost.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Image could not be saved", ShadowToast.getTextOfLatestToast());
        // The failed save still dismisses its progress dialog.
        assertFalse(editor.saveDialog.isShowing());
    }

    @Test
    public void shareWritesTempJpegAndOffersItsProviderUri() throws Exception {
        TestHost.prepareFileSharing();
        WeddingFrameActivity editor = editor();
        editor.shareLayout.performClick();
        // temp.jpg goes in the app's own external Pictures directory, not in the public folder.
        assertTrue(new File(editor.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "temp.jpg").length() > 0);
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri stream = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a provider URI whose authority is the package name plus .provider.
        assertEquals(editor.getPackageName() + ".provider", stream.getAuthority());
    }

    @Test
    public void wallpaperDialogYesSetsTheCompositeAndNoCloses() throws Exception {
        WeddingFrameActivity editor = editor();
        // Calls the listener directly, with a null view, to open the wallpaper dialog.
        editor.new ButtonClickListener().onClick(null);
        // The positive button must set a system wallpaper and toast success.
        TestHost.click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertNotNull(shadowOf(WallpaperManager.getInstance(editor)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertEquals("Wallpaper Successfully Changed", ShadowToast.getTextOfLatestToast());

        editor.new ButtonClickListener().onClick(null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button must leave the dialog closed.
        TestHost.click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
    }
}

/*
 * Tests GridViewActivity and SelectImage under Robolectric along the path from a tapped frame to
 * the editor. A grid tap starts SelectImage with the frame index as the "id" extra. SelectImage
 * then either starts the camera with a FileProvider output uri or starts a gallery pick. The
 * result is fed back through the activity's shadow, and WeddingFrameActivity must start with
 * "imgpath" and the same "id". Camera tests call TestHost.prepareFileSharing before building the
 * activity. Gallery tests register MediaProvider, which MainActivityTest also reuses.
 */
package com.sample.photoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;

import com.oxigenkeyline.peacockphotoframes.R;

import ads.BannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The frame grid, then the camera or gallery choice of SelectImage. */
@RunWith(RobolectricTestRunner.class)
public class FramePickingTest {
    /** The gallery's content provider: a file path in the DATA column of each image. */
    public static final class MediaProvider extends ContentProvider {
        /**
         * Returning true reports the provider as loaded; it keeps no state to set up.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes the caller's projection as its columns, and addRow below gives
            // exactly one value, so the projection must hold one column or MatrixCursor throws.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[] {"/photos/" + uri.getLastPathSegment() + ".jpg"});
            return cursor;
        }

        /**
         * Only query is reached by the flows tested, so the other operations report no type, no
         * new row and zero rows changed.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * setup() takes SelectImage through create, start and resume with the frame index in "id", as
     * the grid would launch it.
     */
    private static SelectImage selectImage(int frame) {
        return Robolectric.buildActivity(SelectImage.class,
                new Intent().putExtra("id", frame)).setup().get();
    }

    /**
     * receiveResult finds the request by its intent, so SelectImage's onActivityResult runs with
     * the request code it used; the assertion then requires that result to have started
     * WeddingFrameActivity.
     */
    private static Intent editorStartedAfter(SelectImage activity, ShadowActivity.IntentForResult request, Intent data) {
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, data);
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(WeddingFrameActivity.class.getName(), editor.getComponent().getClassName());
        return editor;
    }

    @Test
    public void gridShowsEveryFrameAndTapOpensSelectImageWithItsIndex() {
        GridViewActivity activity = Robolectric.buildActivity(GridViewActivity.class).setup().get();
        assertEquals("Frames", activity.getTitle().toString());
        // The display options are a bit mask, so the test checks that the home-as-up bit is set
        // and ignores the others.
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        LinearLayout banner = activity.findViewById(R.id.rootViewGroup);
        // The banner must be the first child of rootViewGroup and carry the ad_banner unit id.
        assertEquals(activity.getString(R.string.ad_banner), ((BannerView) banner.getChildAt(0)).adUnitId);
        GridView grid = activity.findViewById(R.id.grid_view);
        // One grid cell per drawable in WeddingFrameActivity.frameDrawables.
        assertEquals(WeddingFrameActivity.frameDrawables.length, grid.getAdapter().getCount());

        // The clicked view is null, so the item listener must work from the position alone;
        // position 3 must reach SelectImage as "id" 3.
        grid.performItemClick(null, 3, 3);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectImage.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("id", -1));
        // The grid finishes itself after starting SelectImage.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cameraShotOpensEditorWithItsFileAndFrame() throws Exception {
        // This must run before the activity is built so FileProvider resolves this test's folders
        // and not those a previous test cached.
        TestHost.prepareFileSharing();
        SelectImage activity = selectImage(5);
        activity.cameraLayout.performClick();
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The authority is the package name plus ".provider", so the output uri comes from the
        // app's FileProvider.
        assertEquals(activity.getPackageName() + ".provider", output.getAuthority());

        // The camera result carries no data because the photo goes to the output uri, so
        // SelectImage must take the path from the file it chose itself.
        Intent editor = editorStartedAfter(activity, camera, null);
        assertTrue(editor.getStringExtra("imgpath").endsWith("/Pictures/image.jpg"));
        assertEquals(5, editor.getIntExtra("id", -1));
    }

    @Test
    public void cameraShotKeepsItsFileWhenSelectImageIsRecreatedMeanwhile() throws Exception {
        TestHost.prepareFileSharing();
        ActivityController<SelectImage> controller = Robolectric.buildActivity(SelectImage.class,
                new Intent().putExtra("id", 5)).setup();
        controller.get().cameraLayout.performClick();
        // recreate destroys the instance that started the camera and builds a new one, which must
        // still know the file chosen before the camera started.
        SelectImage recreated = controller.recreate().get();
        // onActivityResult is called directly with CAMERA_REQUEST_CODE because the pending request
        // belongs to the destroyed instance.
        recreated.onActivityResult(SelectImage.CAMERA_REQUEST_CODE, Activity.RESULT_OK, null);
        Intent editor = shadowOf(recreated).getNextStartedActivity();
        assertTrue(editor.getStringExtra("imgpath").endsWith("/Pictures/image.jpg"));
    }

    @Test
    public void galleryPickOpensEditorWithTheImagesFilePath() {
        Robolectric.setupContentProvider(MediaProvider.class, "media.test");
        SelectImage activity = selectImage(2);
        activity.galleryLayout.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // SelectImage must resolve this uri through the provider's query; the last segment 7
        // becomes "/photos/7.jpg".
        Intent editor = editorStartedAfter(activity, pick, new Intent().setData(Uri.parse("content://media.test/images/7")));
        assertEquals("/photos/7.jpg", editor.getStringExtra("imgpath"));
        assertEquals(2, editor.getIntExtra("id", -1));
    }
}

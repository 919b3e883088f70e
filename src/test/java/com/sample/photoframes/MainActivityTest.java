/*
 * Tests MainActivity under Robolectric, starting it with or without its permissions granted. It
 * checks ads initialization through the shared AdsSettingManager and the permission request with
 * code 986, along with the settings dialog that follows a denial. It also checks that the frames
 * and creations buttons navigate, that the interstitial is swapped after being shown, the store
 * intents, and the three-button Back dialog. Results for request code 1 (a picked image) and 0 (a
 * camera shot) must open GalleryActivity with an "imgpath".
 */
package com.sample.photoframes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;

import com.oxigenkeyline.peacockphotoframes.R;

import ads.BannerView;
import ads.InterstitialAd;
import adsclient.AdsSettingManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** The home screen: ads, permissions, its buttons, Back and the results it gets. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Permissions are granted before the activity is built because its start asks for any that are
     * missing. The bare new MainActivity() is never created or attached; it only yields the
     * requiredPermissions array.
     */
    private MainActivity start(boolean granted) {
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(new MainActivity().requiredPermissions);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drops whatever the start launched, so the next started intent a test reads is the one
        // its own action caused.
        shadowOf(activity).clearNextStartedActivities();
        return activity;
    }

    /**
     * Takes the next started intent off the queue; it throws NullPointerException when nothing was
     * started.
     */
    private static String startedClass(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void startInitializesAdsLoadsAdsAndAsksForPermissions() {
        AdsSettingManager ads = AdsSettingManager.getInstance();
        // AdsSettingManager is a process-wide singleton, so the flag is reset first; only then
        // does the assertion below prove that this start initialized it.
        ads.initialized = false;
        MainActivity activity = start(false);
        // After start the SDK must be initialized, no longer initializing, and its queued
        // callbacks must be drained.
        assertTrue(ads.initialized);
        assertFalse(ads.initializing);
        assertTrue(ads.listeners.isEmpty());
        LinearLayout banner = activity.findViewById(R.id.rootViewGroup);
        assertTrue(banner.getChildAt(0) instanceof BannerView);
        // The InterstitialAd used here loads as soon as loadAd is called, so a load requested
        // during start shows as loaded.
        assertTrue(activity.interstitialAd.isLoaded());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // 986 is the code MainActivity requests with; the other tests pass the same code to
        // onRequestPermissionsResult.
        assertEquals(986, request.requestCode);
        assertArrayEquals(activity.requiredPermissions, request.requestedPermissions);
    }

    @Test
    public void permissionResultWithOneMissingOffersSettings() {
        MainActivity activity = start(false);
        // One result per requested permission: 0 is PERMISSION_GRANTED and -1 is
        // PERMISSION_DENIED, so only the third is refused.
        activity.onRequestPermissionsResult(986, activity.requiredPermissions, new int[] {0, 0, -1});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Permissions Required", shadowOf(dialog).getTitle());
        // The positive button opens this app's details page in system settings, addressed by a
        // package uri.
        TestHost.click(dialog, DialogInterface.BUTTON_POSITIVE);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.fromParts("package", activity.getPackageName(), null), settings.getData());

        // A second denial shows the dialog again, and its negative button only dismisses it.
        activity.onRequestPermissionsResult(986, activity.requiredPermissions, new int[] {0, 0, -1});
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        TestHost.click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void permissionResultWithAllGrantedShowsNoDialog() {
        MainActivity activity = start(true);
        activity.onRequestPermissionsResult(986, activity.requiredPermissions, new int[] {0, 0, 0});
        // A result with every permission granted must leave no alert dialog at all.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void framesAndCreationsWithPermissionsOpenTheirScreensAndShowInterstitial() {
        MainActivity activity = start(true);
        InterstitialAd shown = activity.interstitialAd;
        // With permissions granted, the click opens the grid and shows the interstitial. Showing
        // clears the ad's loaded flag, and MainActivity must then replace it with a new instance
        // that is loaded again.
        activity.layoutFrames.performClick();
        assertEquals(GridViewActivity.class.getName(), startedClass(activity));
        assertFalse(shown.isLoaded());
        assertNotSame(shown, activity.interstitialAd);
        assertTrue(activity.interstitialAd.isLoaded());

        activity.layoutCreation.performClick();
        assertEquals(LoadImage.class.getName(), startedClass(activity));
    }

    @Test
    public void framesWithoutPermissionsAsksAgain() {
        MainActivity activity = start(false);
        // The request made during start is kept so a new request object can prove the click asked
        // again.
        ShadowActivity.PermissionsRequest first = shadowOf(activity).getLastRequestedPermission();
        activity.layoutFrames.performClick();
        assertNotSame(first, shadowOf(activity).getLastRequestedPermission());
        // Without permissions, nothing may start.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void moreAppsOpensStoreSearch() {
        MainActivity activity = start(true);
        activity.layoutMoreApps.performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://search?q=pub:Example+Studio", store.getDataString());
    }

    @Test
    public void backOffersRateExitAndNo() {
        MainActivity activity = start(true);
        // Back shows a dialog whose positive button rates the app through a market details uri for
        // this package.
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        TestHost.click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());

        activity.onBackPressed();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The neutral button only dismisses the dialog and leaves the activity running; the
        // negative button finishes it.
        TestHost.click(dialog, DialogInterface.BUTTON_NEUTRAL);
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        TestHost.click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pickedImageAndCameraShotOpenGallery() {
        MainActivity activity = start(true);
        // For a file uri the path is the uri's path, "/sdcard/a.jpg".
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/a.jpg")));
        Intent picked = shadowOf(activity).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), picked.getComponent().getClassName());
        assertEquals("/sdcard/a.jpg", picked.getStringExtra("imgpath"));
        // A content uri must be resolved through the provider, so MediaProvider is registered
        // before the second result; images/7 gives "/photos/7.jpg".
        Robolectric.setupContentProvider(FramePickingTest.MediaProvider.class, "media.test");
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media.test/images/7")));
        assertEquals("/photos/7.jpg", shadowOf(activity).getNextStartedActivity().getStringExtra("imgpath"));

        // Request code 0 is the camera result; it has no data, so the path must come from the temp
        // file under "Photo Frames/.temp".
        activity.onActivityResult(0, Activity.RESULT_OK, null);
        Intent shot = shadowOf(activity).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), shot.getComponent().getClassName());
        assertTrue(shot.getStringExtra("imgpath").endsWith("Photo Frames/.temp/image.jpg"));
    }
}

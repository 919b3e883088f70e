/*
 * Home screen that starts ads SDK initialization, loads native and interstitial ads, and asks for
 * storage and camera permissions. It routes three buttons to frame browsing, image loading and the
 * store. Both feature buttons check permissions again before navigating, and they show an
 * interstitial after starting the next activity. onActivityResult turns a picked image (request
 * code 1) or a camera capture (albumRequestCode) into a file path and opens GalleryActivity with
 * it as "imgpath". Back shows a dialog before leaving, and a permission denial leads to a dialog
 * that points to the app settings.
 */
package com.sample.photoframes;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.oxigenkeyline.peacockphotoframes.R;

import adsclient.AdsSettingManager;
import adsclient.BackgroundInitTask;
import adsclient.ClientRegistry;
import adsclient.InitStatusCallback;
import adsclient.LiteInitTask;

import adsinternal.AdapterCreator;
import adsinternal.AdsExecutors;
import adsinternal.AdsFlags;
import adsinternal.AdsLog;
import adsinternal.InitSwitches;

import androidx.core.app.ActivityCompat;

import androidx.core.content.ContextCompat;

import java.io.File;

import app.frames.BaseActivity;
import app.frames.CancelDialogListener;
import app.frames.DismissDialogListener;
import app.frames.FinishActivityListener;
import app.frames.OpenSettingsListener;
import app.frames.OpenStoreListener;

public class MainActivity extends BaseActivity {

    /**
     * Request code whose result is treated as a camera capture; the picked-image branch checks the
     * literal 1 instead.
     */
    public static final int albumRequestCode = 0;
    /**
     * Used for every permission request here and matched in onRequestPermissionsResult.
     */
    public int permissionRequestCode = 986;

    public RelativeLayout layoutFrames, layoutMoreApps, layoutCreation;

    /**
     * hasPermissions returns true only when all three are granted, so a single denial blocks both
     * feature buttons.
     */
    public String[] requiredPermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picked-image result: data is required because its URI is read, and a canceled pick
        // or any other result code skips this branch.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {

            Uri targetUri = data.getData();
            // A gallery's content URI names the image's file in its DATA column; a file URI's path
            // is the file itself.
            String imgPath = targetUri.getPath();
            // If the query yields no cursor or no row, imgPath stays the URI's own path.
            Cursor cursor = getContentResolver().query(targetUri, new String[] {MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    imgPath = cursor.getString(0);
                }
                cursor.close();
            }
            Intent i = new Intent(MainActivity.this, GalleryActivity.class).putExtra("imgpath", imgPath);
            startActivity(i);
        }

        // A separate if rather than an else; the two request codes differ, so at most one branch
        // runs per result.
        if (requestCode == albumRequestCode && resultCode == RESULT_OK) {
            // Both the directory and the file name are fixed, so the path handed on is always
            // Pictures/<app name>/.temp/image.jpg. A failed mkdirs is only logged, and the path is
            // still passed on.
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), getResources().getString(R.string.app_name) + "/.temp/");
            if (!dir.exists()) {
                if (!dir.mkdirs()) {
                    Log.e("ActivityHome", "Album directory not created");
                }
            }
            File cameraFile = new File(dir, "image.jpg");

            Intent i = new Intent(MainActivity.this, GalleryActivity.class);
            // NO_HISTORY keeps GalleryActivity off the back stack once the user leaves it.
            i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            System.out.println("DIRECT PATH " + cameraFile.getAbsolutePath());
            i.putExtra("imgpath", cameraFile.getAbsolutePath());
            startActivity(i);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Initialize the ads SDK, on a background thread when the flags allow it.
        InitializationListener initListener = new InitializationListener();
        // All state checks and changes happen under the manager's lock, so only one caller starts
        // initialization. While one is running, later listeners just join its list. After it has
        // finished, only currentStatus is called. Otherwise this call marks the manager as
        // initializing and starts it.
        AdsSettingManager settingManager = AdsSettingManager.getInstance();
        synchronized (settingManager.lock) {
            // break initialize skips the lite-thread and calling-thread paths once the background
            // task is queued.
            initialize: {
                if (settingManager.initializing) {
                    AdsSettingManager.getInstance().listeners.add(initListener);
                } else if (settingManager.initialized) {
                    settingManager.currentStatus();
                } else {
                    settingManager.initializing = true;
                    AdsSettingManager.getInstance().listeners.add(initListener);
                    // A RemoteException while preparing the client is logged, and initialization
                    // still goes on.
                    try {
                        settingManager.ensureClient(this);
                        settingManager.client.setInitCallback(new InitStatusCallback(settingManager));
                        settingManager.client.setAdapterCreator(new AdapterCreator());
                    } catch (RemoteException e) {
                        AdsLog.error("MobileAdsSettingManager initialization failed", e);
                    }
                    AdsFlags.initialize(this);
                    // Thread choice: the background executor when its switch and the
                    // initOnBackground flag are both on. Otherwise the lite executor when its
                    // switch and that flag are on. Otherwise the calling thread, still inside the
                    // lock.
                    if (InitSwitches.onBackgroundThread.get()) {
                        if ((Boolean) ClientRegistry.instance.flags.read(AdsFlags.initOnBackground)) {
                            AdsLog.info("Initializing on bg thread");
                            AdsExecutors.background.execute(new BackgroundInitTask(settingManager, this, initListener));
                            break initialize;
                        }
                    }
                    if (InitSwitches.onLiteThread.get()) {
                        if ((Boolean) ClientRegistry.instance.flags.read(AdsFlags.initOnBackground)) {
                            AdsExecutors.lite.execute(new LiteInitTask(settingManager, this, initListener));
                        } else {
                            AdsLog.info("Initializing on calling thread");
                            settingManager.startInitialization(this, initListener);
                        }
                    } else {
                        AdsLog.info("Initializing on calling thread");
                        settingManager.startInitialization(this, initListener);
                    }
                }
            }
        }

        loadNativeAd();
        loadInterstitialAd();


        // Asks on every creation while any permission is missing; the answer arrives in
        // onRequestPermissionsResult.
        if (!hasPermissions(this, requiredPermissions)) {
            ActivityCompat.requestPermissions(this, requiredPermissions, permissionRequestCode);
        } else {
            Log.e("", "requestPermissionDialog: Granted");
        }

        getSharedPreferences("prefs", Context.MODE_PRIVATE);
        // Button actions
        layoutFrames = findViewById(R.id.layoutFrames);
        layoutCreation = findViewById(R.id.layoutCreation);
        layoutMoreApps = findViewById(R.id.layoutMoreApps);

        layoutFrames.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Permissions are checked again on each tap, because the first request may have
                // been denied.
                if (!hasPermissions(MainActivity.this, requiredPermissions)) {
                    ActivityCompat.requestPermissions(MainActivity.this, requiredPermissions, permissionRequestCode);
                } else {
                    Intent myIntent = new Intent(MainActivity.this.getApplicationContext(), GridViewActivity.class);
                    startActivity(myIntent);
                    // The interstitial is shown right after the next activity has been started.
                    showInterstitialAd();
                }
            }
        });

        layoutMoreApps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = MainActivity.this;
                // Tries the store app's market: URI first. If starting it throws, for instance
                // ActivityNotFoundException when no app handles that scheme, it opens the web page
                // instead. A second failure is silently dropped.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://search?q=pub:Example+Studio"));
                    context.startActivity(intent);
                } catch (Exception e) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri
                                .parse("https://play.google.com/store/apps/developer?id=Example+Studio"));
                        context.startActivity(intent);
                    } catch (Exception ex) {

                    }

                }

            }
        });

        layoutCreation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!hasPermissions(MainActivity.this, requiredPermissions)) {
                    ActivityCompat.requestPermissions(MainActivity.this, requiredPermissions, permissionRequestCode);
                } else {
                    Intent myIntent = new Intent(MainActivity.this, LoadImage.class);
                    startActivity(myIntent);
                    showInterstitialAd();
                }
            }
        });

    }

    /**
     * Returns true below API 23, and also for a null context, a null array or an empty one.
     * Otherwise it returns false at the first permission that is not granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public final void onInterstitialClosed() {
        // Starts loading a new interstitial once the shown one is closed, ready for the next tap.
        loadInterstitialAd();
    }

    @Override
    public final void onBackPressed() {
        // Back does not leave directly; it shows a cancelable dialog whose button listeners decide
        // what happens.
        new AlertDialog.Builder(this)
                .setTitle("Rate Us:")
                .setMessage("Thanks for using our App. Please rate us")
                .setCancelable(true)
                .setPositiveButton("Rate", new OpenStoreListener(this))
                .setNegativeButton("Exit", new FinishActivityListener(this))
                .setNeutralButton("No", new CancelDialogListener())
                .show();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == permissionRequestCode) {
            Log.e("jbj", "onRequestPermissionsResult: called");
            // Rechecks all permissions instead of reading grantResults. If any is still missing, a
            // non-cancelable dialog offers a way to the settings or Cancel.
            if (!hasPermissions(this, requiredPermissions)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Permissions Required");
                builder.setCancelable(false);
                builder.setMessage("Please grant required permissions in Application Settings under Permissions");
                builder.setPositiveButton("Go to Settings", new OpenSettingsListener(this));
                builder.setNegativeButton("Cancel", new DismissDialogListener());
                builder.show();
            }
        }
    }


    @Override
    public final void onResume() {
        super.onResume();
    }
}

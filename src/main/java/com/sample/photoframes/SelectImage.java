/*
 * Lets the user pick a photo from the camera or the gallery, then opens WeddingFrameActivity with
 * the file path as "imgpath" and the caller's "id" extra. Request code 0 is the camera and 1 is
 * the gallery. Both results start the editor with no history, show an interstitial and finish this
 * activity. imagePath is set before the camera launches and read when its result arrives.
 * onSaveInstanceState keeps the path across recreation in between.
 */
package com.sample.photoframes;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.core.content.FileProvider;

import app.frames.BaseActivity;

import com.oxigenkeyline.peacockphotoframes.R;

import java.io.File;

public class SelectImage extends BaseActivity {
    /**
     * The camera request uses 0; the gallery request uses the literal 1 in both
     * startActivityForResult and onActivityResult.
     */
    public static final int CAMERA_REQUEST_CODE = 0;
    public LinearLayout cameraLayout;
    public LinearLayout galleryLayout;
    /**
     * Holds the chosen photo's file path: set before the camera starts, or from the gallery
     * result, then passed on as "imgpath".
     */
    public String imagePath = null;
    /**
     * Background index forwarded unchanged to WeddingFrameActivity, which uses it to index its
     * frameDrawables array.
     */
    public int imageId;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery result: a cancelled pick or a missing data intent skips the whole branch and
        // stays on this screen.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            Uri selectedImage = data.getData();
            Cursor cursor = null;
            try {
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                // Asks the media store for the DATA column of the picked URI to get a file path.
                cursor = getContentResolver().query(selectedImage,
                        filePathColumn, null, null, null);
                // The moveToFirst result is not checked; an empty or null cursor makes the lines
                // below throw, and the catch handles that.
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                imagePath = cursor.getString(columnIndex);
            } catch (Exception e) {
                e.printStackTrace();
                // Fallback when the query fails: the URI's own path part is used as the file path.
                imagePath = selectedImage.getPath();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // onActivityResult already runs on the main thread, so runOnUiThread executes this
            // block at once.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(SelectImage.this, WeddingFrameActivity.class);
                    // With NO_HISTORY the editor is dropped from the back stack once the user
                    // navigates away from it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    intent.putExtra("imgpath", imagePath);
                    intent.putExtra("id", imageId);
                    startActivity(intent);
                    showInterstitialAd();
                    finish();
                }
            });
        }
        // The camera capture. No data intent is checked here because the photo is already at
        // imagePath, which was set before the camera was launched.
        if (requestCode == CAMERA_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            runOnUiThread(new Runnable() {
                public void run() {
                    Intent intent = new Intent(SelectImage.this, WeddingFrameActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    System.out.println("DIRECT PATH " + imagePath);
                    intent.putExtra("imgpath", imagePath);
                    intent.putExtra("id", imageId);
                    startActivity(intent);
                    showInterstitialAd();
                    finish();
                }
            });
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_imageselect);
        loadNativeAd();
        setTitle("Select Image Using");
        // getSupportActionBar is dereferenced directly, so the activity's theme must supply an
        // action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        cameraLayout = findViewById(R.id.layoutCamera);
        galleryLayout = findViewById(R.id.layoutGallery);
        loadInterstitialAd();
        // The launching intent must carry extras, or getExtras returns null; a missing "id" inside
        // them reads as 0.
        imageId = getIntent().getExtras().getInt("id");
        // The camera's file, kept while the camera app is in front and this activity was recreated.
        if (savedInstanceState != null) {
            imagePath = savedInstanceState.getString("imagePath");
        }
        cameraLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent callCameraApplicationIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                // FileProvider needs an authority of the form package name plus ".provider".
                // getUriForFile throws IllegalArgumentException if no provider with that authority
                // covers the file.
                String authorities = getPackageName() + ".provider";
                File photoDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                if (!photoDir.exists() && !photoDir.mkdirs()) {
                    Log.e("ActivityHome", "Album directory not created");
                }
                // A fixed file name in the app-specific Pictures directory, so each capture
                // overwrites the previous one.
                File photoFile = new File(photoDir, "image.jpg");
                // Recorded before launching the camera because the camera result carries no path;
                // it is restored in onCreate if the activity is recreated.
                imagePath = photoFile.getAbsolutePath();
                Uri outputFileUri = FileProvider.getUriForFile(SelectImage.this, authorities, photoFile);


                // EXTRA_OUTPUT makes the camera app write the full image to this URI instead of
                // returning a thumbnail.
                callCameraApplicationIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
                startActivityForResult(callCameraApplicationIntent, CAMERA_REQUEST_CODE);
            }
        });
        galleryLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // ACTION_PICK on the external images collection returns a content URI, which
                // onActivityResult converts to a path.
                Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, 1);

            }
        });
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate so a camera path survives process death while the
        // camera app is in front.
        outState.putString("imagePath", imagePath);
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

}

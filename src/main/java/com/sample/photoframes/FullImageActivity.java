/*
 * Shows one image file full screen under an adaptive banner ad, and lets the user share it or set
 * it as the wallpaper. onCreate sizes and loads the banner, then reads a file path from the
 * "position" extra and shows that file. The File it builds is kept in imageFile, and both click
 * actions in onClick use it. Sharing goes through a FileProvider content URI, while the wallpaper
 * action decodes the file, stretches it and applies it.
 */
package com.sample.photoframes;

import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.oxigenkeyline.peacockphotoframes.R;

import ads.BannerSize;
import ads.BannerView;

import app.frames.AdRequestFactory;
import app.frames.BaseActivity;
import app.frames.NativeAdLoadedListener;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class FullImageActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Filled from the "position" extra and used as a file path to build imageFile.
     */
    public String imagePath;
    /**
     * Full-size decode of imageFile, set only by the wallpaper action; it stays null if decoding
     * fails.
     */
    public Bitmap bitmap;
    public LinearLayout layoutShare, layoutWall;
    public ImageView imageView;

    public FrameLayout mainFrame;
    public File imageFile;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_fullimage);
        bannerContainer = findViewById(R.id.rootViewGroup);
        // The container starts hidden; the banner view is added to it once its size, unit id,
        // listener and request are set.
        bannerContainer.setVisibility(View.GONE);
        bannerAd = new BannerView(this);

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        // Screen width in dp, truncated: 1080 px at density 2.75 gives 392 dp.
        int adWidth = (int) (outMetrics.widthPixels / outMetrics.density);
        Resources resources = (getApplicationContext() != null ? getApplicationContext() : this).getResources();
        DisplayMetrics screenMetrics;
        int screenHeight;
        // Falls back to -1 when the resources, the metrics or the configuration are missing, which
        // selects BannerSize.INVALID below.
        if (resources != null && (screenMetrics = resources.getDisplayMetrics()) != null
                && resources.getConfiguration() != null) {
            screenHeight = Math.round(screenMetrics.heightPixels / screenMetrics.density);
        } else {
            screenHeight = -1;
        }
        // Adaptive banner height: scaled from the standard sizes, at least 50dp and at most
        // 15% of the screen height (capped at 90dp).
        BannerSize adSize;
        if (screenHeight == -1) {
            adSize = BannerSize.INVALID;
        } else {
            // The cap is 15% of the screen height and at most 90 dp: a 640 dp tall screen gives
            // min(90, 96) = 90.
            int maxHeight = Math.min(90, Math.round(screenHeight * 0.15F));
            int height;
            // The width bands follow the standard banner sizes. For example, a 392 dp width falls
            // to the last branch: 392 / 320 * 50 = 61.25, rounded to 61. A 700 dp width gives 700
            // / 728 * 90 ≈ 86.5, rounded to 87.
            if (adWidth > 655) {
                height = Math.round((adWidth / 728.0F) * 90.0F);
            } else if (adWidth > 632) {
                height = 81;
            } else if (adWidth > 526) {
                height = Math.round((adWidth / 468.0F) * 60.0F);
            } else if (adWidth > 432) {
                height = 68;
            } else {
                height = Math.round((adWidth / 320.0F) * 50.0F);
            }
            // Clamps the height to [50, maxHeight]. When the cap is below 50, for example 45 on a
            // 300 dp tall screen, the floor of 50 wins.
            adSize = new BannerSize(adWidth, Math.max(Math.min(height, maxHeight), 50));
        }
        adSize.adaptive = true;
        bannerAd.setAdSize(adSize);
        bannerAd.setAdUnitId(getResources().getString(R.string.ad_banner));
        bannerAd.setAdListener(new NativeAdLoadedListener(this));
        bannerAd.loadAd(AdRequestFactory.buildAdRequest());
        bannerContainer.addView(bannerAd);


        layoutShare = findViewById(R.id.layoutShare);
        layoutWall = findViewById(R.id.layoutWall);
        imageView = findViewById(R.id.imageView1);

        layoutShare.setOnClickListener(this);
        layoutWall.setOnClickListener(this);

        Intent intent = getIntent();
        imagePath = intent.getStringExtra("position");

        // The launching intent must carry the "position" extra, because a null path makes the File
        // constructor throw.
        imageFile = new File(imagePath);
        imageView.setImageURI(Uri.fromFile(imageFile));
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layoutShare:
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");

                // The authority must match the FileProvider declared for this package as
                // "<package>.provider". getUriForFile throws IllegalArgumentException when the
                // file lies outside that provider's paths.
                Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", imageFile);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);

                Intent chooserIntent = Intent.createChooser(shareIntent, "Share File");

                // Besides the flags on the intent, read and write access to the URI is granted to
                // each package whose activity resolves the chooser intent.
                List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(chooserIntent, PackageManager.MATCH_DEFAULT_ONLY);

                for (ResolveInfo resolveInfo : resInfoList) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
                startActivity(chooserIntent);
                break;
            case R.id.layoutWall:
                mainFrame = findViewById(R.id.mainframe);
                // decodeFile returns null for a file it cannot decode, and the scaling below
                // requires a non-null bitmap, so the wallpaper is then left as it is.
                bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
                if (bitmap == null) {
                    Toast.makeText(getApplicationContext(), "Image could not be loaded", Toast.LENGTH_SHORT).show();
                    break;
                }

                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int height = metrics.heightPixels;
                int width = metrics.widthPixels;

                // Stretches the image to exactly the display's pixel size, so its aspect ratio is
                // not kept; true turns on bilinear filtering.
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);

                WallpaperManager myWallpaperManager = WallpaperManager
                        .getInstance(this);
                myWallpaperManager.setWallpaperOffsetSteps(1, 1);
                myWallpaperManager.suggestDesiredDimensions(width, height);
                try {
                    WallpaperManager myWMgr = WallpaperManager.getInstance(getApplicationContext());
                    // setBitmap can throw IOException, and that path shows a failure toast instead
                    // of the success one.
                    myWMgr.setBitmap(scaledBitmap);
                    myWMgr.suggestDesiredDimensions(width, height);

                    Toast.makeText(getApplicationContext(), "Wallpaper Successfully Changed", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Wallpaper could not be changed", Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }
}

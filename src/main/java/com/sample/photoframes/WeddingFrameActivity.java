/*
 * Composes the chosen photo over a decorative background and lets the user swap the background,
 * save the composed view as a JPEG or share it. onCreate reads the "imgpath" and "id" extras,
 * decodes the photo into photoView and sets frameDrawables[id] as the background.
 * ButtonClickListener then routes taps on the action layouts to the frame dialog, the save thread
 * or the share chooser. Save and share both snapshot rootFrame through createViewBitmap, so the
 * written image is whatever that view shows at that moment. Static fields such as selectedFrame
 * and sourceBitmap are reachable from other classes; ItemSelectionListener writes selectedFrame.
 */
package com.sample.photoframes;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.oxigenkeyline.peacockphotoframes.R;

import app.frames.BaseActivity;
import app.frames.DrawableImageAdapter;
import frames.WallpaperCancelListener;
import app.frames.WallpaperSetListener;

import touch.PhotoTouchListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.util.List;

public class WeddingFrameActivity extends BaseActivity {
    public static Bitmap frameBitmapA;
    public static Bitmap frameBitmapB;
    public static Bitmap frameBitmapW;
    public static Bitmap frameBitmapX;
    public static Bitmap frameBitmapY;
    public static Bitmap frameBitmapZ;
    /**
     * Last background position chosen in the frame gallery; written both by ItemSelectionListener
     * on scroll and by the item-click handler.
     */
    public static int selectedFrame;
    /**
     * Full-size decode of the incoming photo, kept separately from the copy shown in photoView.
     */
    public static Bitmap sourceBitmap;
    /**
     * Fourteen background drawables, indexed both by the "id" extra and by gallery positions, so
     * valid indexes are 0 to 13.
     */
    public static Integer[] frameDrawables =
            {R.drawable.bg01, R.drawable.bg02,
                    R.drawable.bg03, R.drawable.bg04,
                    R.drawable.bg05, R.drawable.bg06,
                    R.drawable.bg07, R.drawable.bg08,
                    R.drawable.bg09, R.drawable.bg10,
                    R.drawable.bg11, R.drawable.bg12,
                    R.drawable.bg13, R.drawable.bg14

            };
    public AlertDialog frameDialog;
    public AlertDialog operationDialog;
    public AlertDialog.Builder dialogBuilder;
    public FrameLayout mainFrame;
    public LinearLayout effectsLayout;
    public LinearLayout framesLayout;
    public LinearLayout shareLayout;
    public LinearLayout saveLayout;
    public FrameLayout rootFrame;
    public String savedFileName;
    /**
     * Last snapshot written by the save action; replaced on every save.
     */
    public Bitmap savedBitmap;

    public ImageView photoView;
    public ImageView backgroundView;

    public ProgressDialog loadingDialog;
    public ProgressDialog saveDialog;
    /**
     * Bitmaps listed by FrameGalleryAdapter; it must be assigned before that adapter is attached,
     * because getCount reads its length.
     */
    public Bitmap[] frameBitmaps;
    public Bitmap unusedBitmap;
    public Bitmap unusedBitmapP;
    /**
     * Screen size in pixels from onCreate; FrameGalleryAdapter sizes each cell to half of each
     * dimension.
     */
    public int displayWidth;
    public int displayHeight;
    public AlertDialog unusedDialog;


    /**
     * Copies the view's drawing cache into a new bitmap. The copy is needed because disabling the
     * cache right after releases the cached bitmap. The view must already be laid out, or the
     * cache has no size.
     */
    public final Bitmap createViewBitmap(View v) {
        v.buildDrawingCache();
        v.setDrawingCacheEnabled(true);
        Bitmap bmp = Bitmap.createBitmap(v.getDrawingCache());
        v.setDrawingCacheEnabled(false);
        return bmp;
    }

    @Override
    public final void onInterstitialClosed() {
        // A new interstitial is requested after each close, so the next showInterstitialAd call
        // has one to show.
        loadInterstitialAd();
    }

    /**
     * Shrinks a bitmap to roughly 400 pixels on its larger side while keeping a reduced aspect
     * ratio, then copies it onto an opaque RGB_565 canvas. For example, 1000x750 rounds up to
     * 1000x800; the gcd of 200 gives a 5:4 ratio. The loop grows the scale in 0.2 steps and stops
     * only after a side passes 400, so the result is about 401x320.
     */
    public final Bitmap scaleBitmap(Bitmap bitmap) {
        // Rounding both sides up to a multiple of 100 before the gcd keeps the ratio small; for
        // example, 1023x767 becomes 1100x800, which reduces to 11:8.
        int roundedHeight = (int) (Math.ceil(bitmap.getHeight() / 100.0) * 100);
        int roundedWidth = (int) (Math.ceil(bitmap.getWidth() / 100.0) * 100);
        BigInteger bigHeight = BigInteger.valueOf(roundedHeight);
        BigInteger bigWidth = BigInteger.valueOf(roundedWidth);
        int aspectRatioGcd = bigHeight.gcd(bigWidth).intValue();
        int heightRatio = roundedHeight / aspectRatioGcd;
        int widthRatio = roundedWidth / aspectRatioGcd;
        float heightScale = 0;
        float widthScale = 0;
        int theNewHeightPixels = 0;
        int theNewWidthPixels = 0;
        int MAX_THUMB_HEIGHT = 400;
        int MAX_THUMB_WIDTH = 400;
        // The test runs before each update, so the final sizes are the first step that exceeds
        // 400; float accumulation of 0.2 makes the exact stop point approximate.
        for (float i = 0; heightScale <= MAX_THUMB_HEIGHT && widthScale <= MAX_THUMB_WIDTH; i += .2f) {
            heightScale = (heightRatio * i);
            widthScale = (widthRatio * i);
            theNewHeightPixels = (int) heightScale;
            theNewWidthPixels = (int) widthScale;
        }
        Bitmap bitmapScaled = Bitmap.createScaledBitmap(bitmap, theNewWidthPixels,
                theNewHeightPixels, true);
        // RGB_565 has no alpha channel, so transparent areas of the source come out opaque in the
        // returned bitmap.
        Bitmap bmOverlay = Bitmap.createBitmap(theNewWidthPixels, theNewHeightPixels, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(bitmapScaled, 0, 0, null);
        return bmOverlay;
    }

    @Override
    public final void onBackPressed() {
        // The interstitial is requested before the default back handling finishes the activity.
        showInterstitialAd();
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Full-screen and no-title flags must be set before setContentView to take effect.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_wedding);
        loadInterstitialAd();
        // Read once here; FrameGalleryAdapter uses these values for its cell size.
        displayWidth = getWindowManager().getDefaultDisplay().getWidth();
        displayHeight = getWindowManager().getDefaultDisplay().getHeight();
        shareLayout = findViewById(R.id.layoutShare);
        TextView textlayout = findViewById(R.id.textonframe);
        framesLayout = findViewById(R.id.layoutFrames);
        effectsLayout = findViewById(R.id.layoutEffects);
        photoView = findViewById(R.id.imageview3);
        mainFrame = findViewById(R.id.mainframe);
        rootFrame = findViewById(R.id.rootframe);
        backgroundView = findViewById(R.id.imageView1);
        photoView.setOnTouchListener(new PhotoTouchListener());
        String imgPath = getIntent().getStringExtra("imgpath");
        boolean from_camera = getIntent().getBooleanExtra("jordan", false);
        ImageView imageTextIcon = findViewById(R.id.image_text);
        int imageid = getIntent().getIntExtra("id", 0);
        // An "id" outside 0 to 13 throws ArrayIndexOutOfBoundsException here; a missing "id" falls
        // back to the first background.
        backgroundView.setBackgroundResource(frameDrawables[imageid]);
        // decodeFile returns null for a null or undecodable path, which leaves photoView empty
        // rather than failing.
        sourceBitmap = BitmapFactory.decodeFile(imgPath);
        photoView.setImageBitmap(BitmapFactory.decodeFile(imgPath));
        saveLayout = findViewById(R.id.layoutSave);
        effectsLayout.setOnClickListener(new ButtonClickListener());
        shareLayout.setOnClickListener(new ButtonClickListener());
        saveLayout.setOnClickListener(new ButtonClickListener());
        framesLayout.setOnClickListener(new ButtonClickListener());
    }

    @Override
    public final void onDestroy() {

        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    /**
     * The frame picker dialog of the Frames and Effects actions: a gallery of frames from the given
     * adapter, where a tap applies that frame to the background.
     */
    public final void showFrameDialog(BaseAdapter adapter) {
        View dialogLayout = LayoutInflater.from(WeddingFrameActivity.this).inflate(R.layout.dialoggallery, null);
        dialogBuilder = new AlertDialog.Builder(WeddingFrameActivity.this).setView(dialogLayout).setTitle("Select Frame ...");
        Button cancelButton = dialogLayout.findViewById(R.id.btnCancel);
        Gallery gallery = dialogLayout.findViewById(R.id.gallerydlg);
        gallery.setAdapter(adapter);
        // Scrolling only records the position through ItemSelectionListener; the background
        // changes only on a tap.
        gallery.setOnItemSelectedListener(new ItemSelectionListener());
        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Adapter positions index frameDrawables directly, so the adapter's items must
                // line up with that array's order.
                selectedFrame = position;
                backgroundView.setBackgroundResource(frameDrawables[selectedFrame]);
                // The listeners read the frameDialog field when clicked, which holds this dialog
                // because it is assigned below before show.
                frameDialog.dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frameDialog.dismiss();
            }
        });
        frameDialog = dialogBuilder.create();
        frameDialog.show();
    }

    public final class ButtonClickListener implements View.OnClickListener {

        @Override
        public final void onClick(View v) {
            // Branches compare view identity with the layouts found in onCreate; one listener
            // instance per layout routes all four actions.
            if (v == effectsLayout) {
                // A modal progress dialog that the user cannot dismiss, shown while
                // FrameLoadRunnable runs on a new thread with this activity.
                loadingDialog = ProgressDialog.show(WeddingFrameActivity.this, "", "Loading..", false, false);
                loadingDialog.setCancelable(false);
                (new Thread(new FrameLoadRunnable(WeddingFrameActivity.this))).start();
            } else if (v == framesLayout) {
                Toast.makeText(getApplicationContext(), "Please Tap on Frame for Selecting....", Toast.LENGTH_SHORT).show();
                // Frames shows the same picker dialog, backed by a DrawableImageAdapter.
                showFrameDialog(new DrawableImageAdapter(WeddingFrameActivity.this));
            } else if (v == saveLayout) {
                // An indeterminate progress dialog that cannot be cancelled, shown for the whole
                // save.
                saveDialog = ProgressDialog.show(WeddingFrameActivity.this, "Loading", "Please Wait...", true, false);

                new Thread(new Runnable() {
                    public void run() {
                        try {
                            // A fixed 4000 ms pause on the worker thread; the snapshot and file
                            // writes then run on the main thread, because views may only be drawn
                            // there.
                            Thread.sleep(4000);
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    showInterstitialAd();
                                    rootFrame = findViewById(R.id.rootframe);
                                    backgroundView = findViewById(R.id.imageView1);
                                    Log.v("savebut clicked", "");
                                    rootFrame.setDrawingCacheEnabled(true);
                                    // Captures rootFrame, so the background and the photo inside
                                    // it come out as one image.
                                    savedBitmap = createViewBitmap(rootFrame);
                                    try {
                                        // Saves under the public Pictures directory in a folder
                                        // named after the app's name string; mkdirs does nothing
                                        // when the folder already exists.
                                        File savePath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + getResources().getString(R.string.app_name) + "/");
                                        savePath.mkdirs();
                                        savedFileName = "no";
                                        // The name is the current time in milliseconds, so
                                        // separate saves get distinct files unless they fall in
                                        // the same millisecond.
                                        savedFileName = Long.toString(System.currentTimeMillis()) + ".jpg";
                                        Log.d("image", "" + savedFileName);
                                        File imageFile = new File(savePath, savedFileName);
                                        FileOutputStream imageFileOS = new FileOutputStream(imageFile);
                                        ScanCompletedListener scanCompletedListener = new ScanCompletedListener();
                                        // JPEG at quality 100, the highest setting of compress.
                                        savedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, imageFileOS);
                                        imageFileOS.flush();
                                        imageFileOS.close();
                                        String[] FilesToScan = {imageFile.toString()};
                                        // Scanning the new file makes it show up in media apps;
                                        // the callback ignores the result.
                                        MediaScannerConnection.scanFile(WeddingFrameActivity.this, FilesToScan, null, scanCompletedListener);
                                        if (saveDialog != null) {
                                            saveDialog.cancel();
                                        }
                                        // The toast names only the folder, which is the app name,
                                        // not the full path.
                                        Toast.makeText(getApplicationContext(), "Image is Saved in  " + imageFile.getParentFile().getName(), Toast.LENGTH_SHORT).show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        // Any failure while writing lands here, and the progress
                                        // dialog is closed before the error toast.
                                        saveDialog.cancel();
                                        Toast.makeText(getApplicationContext(), "Image could not be saved", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            } else if (v == shareLayout) { //Share
                Log.v("Textbut clicked", "");
                rootFrame = findViewById(R.id.rootframe);
                // The share snapshot is taken synchronously on the click, without the delay used
                // by save.
                Bitmap bitval = createViewBitmap(rootFrame);
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("image/jpeg");
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // Compressed into memory first, then written to the file in one call below.
                bitval.compress(Bitmap.CompressFormat.JPEG, 100, bytes);


                File pictureFileDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);

                if (!pictureFileDir.exists() && !pictureFileDir.mkdirs()) {
                    Log.e("jordan", "SharePic: Directory is not Created");
                }

                // A single reused file in app-specific storage, so each share overwrites the
                // previous image.
                File BitmapFile = new File(pictureFileDir, "temp.jpg");

                try {
                    // createNewFile returns false when the file exists; the stream below truncates
                    // it anyway, so an old image is replaced.
                    BitmapFile.createNewFile();
                    FileOutputStream outputStream = new FileOutputStream(BitmapFile);
                    outputStream.write(bytes.toByteArray());
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Image could not be shared", Toast.LENGTH_SHORT).show();
                    return;
                }
                // getUriForFile throws IllegalArgumentException if no provider with this authority
                // covers the file's directory.
                Uri uri = FileProvider.getUriForFile(WeddingFrameActivity.this, getPackageName() + ".provider", BitmapFile);
                sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
                // These flags grant the chosen receiver temporary access to the content URI.
                sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                Intent shareIntent = Intent.createChooser(sharingIntent, "Share File");

                List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);

                // Grants the URI to each package returned for the chooser intent, in addition to
                // the flags set on the intent.
                for (ResolveInfo resolveInfo : resInfoList) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }

                WeddingFrameActivity.this.startActivity(shareIntent);
            } else if (v == null) {

                // Builds a yes/no wallpaper dialog that cannot be cancelled; Yes goes to
                // WallpaperSetListener and No to WallpaperCancelListener, both given this
                // activity.
                AlertDialog.Builder b = new AlertDialog.Builder(WeddingFrameActivity.this);
                b.setCancelable(false);
                b.setMessage("Do you want to Set this photo frame as Wallpaper?");
                b.setTitle("Choose an operation");
                b.setPositiveButton("Yes", new WallpaperSetListener(WeddingFrameActivity.this));
                b.setNegativeButton("No", new WallpaperCancelListener(WeddingFrameActivity.this));
                operationDialog = b.create();
                operationDialog.show();
            }
        }
    }

    /**
     * Gallery adapter over frameBitmaps, where each item and its id are just its position.
     */
    public final class FrameGalleryAdapter extends BaseAdapter {
        public Context context;
        public LinearLayout.LayoutParams layoutParams;

        public FrameGalleryAdapter(Context context) {
            super();
            this.context = context;
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Ten-pixel left and right margins; the Gallery params set in getView replace these
            // params.
            layoutParams.setMargins(10, 0, 10, 0);
        }

        @Override
        public final int getCount() {
            // Throws NullPointerException if frameBitmaps has not been assigned yet.
            return frameBitmaps.length;
        }


        @Override
        public final Object getItem(int position) {
            return position;
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            // convertView is not reused, so a new ImageView is created for every position
            // requested.
            ImageView imageView = new ImageView(context);


            imageView.setLayoutParams(layoutParams);
            imageView.setImageBitmap(frameBitmaps[position]);
            // This replaces the params set two lines above, so each cell is half the screen width
            // and half its height, with the bitmap stretched by FIT_XY.
            imageView.setLayoutParams(new Gallery.LayoutParams(displayWidth / 2, displayHeight / 2));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            return imageView;
        }
    }


}

/*
 * Decodes every frame resource and scales it through the activity's scaleBitmap. It then posts to
 * the UI thread to publish the array, close loadingDialog and open the frame dialog.
 */
package com.sample.photoframes;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * The editor's Effects action: builds a thumbnail of each frame off the UI thread, then closes
 * the loading dialog and offers the thumbnails in the frame dialog.
 */
public final class FrameLoadRunnable implements Runnable {
    public final WeddingFrameActivity activity;

    public FrameLoadRunnable(WeddingFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Integer[] frames = WeddingFrameActivity.frameDrawables;
        // Thumbnail i comes from frameDrawables[i], so both arrays stay aligned by index.
        Bitmap[] thumbnails = new Bitmap[frames.length];
        for (int i = 0; i < frames.length; i++) {
            thumbnails[i] = activity.scaleBitmap(BitmapFactory.decodeResource(activity.getResources(), frames[i]));
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Assigned on the UI thread, before the adapter that reads it is attached.
                activity.frameBitmaps = thumbnails;
                // Dismissed on the UI thread, the thread that dialogs have to be touched from.
                activity.loadingDialog.dismiss();
                // FrameGalleryAdapter is an inner class of the activity, hence activity.new.
                activity.showFrameDialog(activity.new FrameGalleryAdapter(activity));
            }
        });
    }
}

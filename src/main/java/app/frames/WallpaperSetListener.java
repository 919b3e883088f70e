/*
 * Renders the editor's rootFrame through createViewBitmap, hands the result to WallpaperManager,
 * then toasts the outcome on the application context.
 */
package app.frames;

import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.widget.Toast;

import com.sample.photoframes.WeddingFrameActivity;

import java.io.IOException;

/**
 * "Yes" of the editor's wallpaper dialog: sets the composite of the photo and its frame as the
 * wallpaper.
 */
public final class WallpaperSetListener implements DialogInterface.OnClickListener {
    public final WeddingFrameActivity activity;

    public WallpaperSetListener(WeddingFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            // The success toast follows setBitmap, so it shows only when that call returns without
            // throwing.
            WallpaperManager.getInstance(activity).setBitmap(activity.createViewBitmap(activity.rootFrame));
            Toast.makeText(activity.getApplicationContext(), "Wallpaper Successfully Changed", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            // Only an IOException is caught here; any other exception reaches the caller.
            e.printStackTrace();
            Toast.makeText(activity.getApplicationContext(), "Wallpaper could not be changed", Toast.LENGTH_SHORT).show();
        }
    }
}

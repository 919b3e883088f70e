/*
 * Ignores the dialog passed in and dismisses the activity's operationDialog, so that field must
 * hold the dialog this button belongs to.
 */
package frames;

import android.content.DialogInterface;

import com.sample.photoframes.WeddingFrameActivity;

/**
 * "No" of the editor's wallpaper dialog: closes the dialog.
 */
public final class WallpaperCancelListener implements DialogInterface.OnClickListener {
    public final WeddingFrameActivity activity;

    public WallpaperCancelListener(WeddingFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.operationDialog.dismiss();
    }
}

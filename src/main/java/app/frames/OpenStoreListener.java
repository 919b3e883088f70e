/*
 * Opens the listing for the activity's own package, first as a market URI for a store app, then as
 * a web URL.
 */
package app.frames;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Dialog button that opens this package's store page, or its web page when no store app takes it.
 */
public final class OpenStoreListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public OpenStoreListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String packageName = activity.getPackageName();
        try {
            // startActivity throws when no app handles the market scheme; the catch then tries the
            // web address.
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)));
        } catch (Exception e) {
            // Nothing catches a failure of this second start, so it reaches the caller.
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}

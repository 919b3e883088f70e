/*
 * Starts the system's app details screen for the package the activity belongs to, where the user
 * can change settings such as permissions.
 */
package app.frames;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Dialog button that opens this app's details screen in the system settings.
 */
public final class OpenSettingsListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public OpenSettingsListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The package scheme with the app's own package name picks which app's page opens; the
        // fragment part is null.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}

/*
 * Media-scanner completion callback that ignores the scanned path and content URI it receives.
 */
package com.sample.photoframes;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public final void onScanCompleted(String path, Uri uri) {
    }
}
